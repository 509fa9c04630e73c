/*
 * Draws a flickering line effect from a head point to a set of target points. buildSegments gives
 * each target a chain of points stepping toward it with small random angle jitter, plus short
 * random side branches. spawnTrail drops targets far from the head, builds once and registers the
 * effect; updateTrail rebuilds on odd frames, pops the first target as the new head in animated
 * mode, and removes the effect on its fifth rebuild. drawTrail links each point to its parent
 * index in the same segment.
 */
package app.tasks;

import app.tasks.angelchip.main.GameScreen;

public final class TrailEffect extends Effect {
    /**
     * colors[0] is the main line colour and colors[1] the offset line colour that spawnTrail
     * overwrites.
     */
    private int[]    colors = { 16579837, 11188220 };
    private ObjectList points = new ObjectList();
    private TrailPoint head;
    /**
     * One point list per target, index-aligned with points; each entry's parent is an index into
     * the same list.
     */
    private ObjectList[] segments;
    private long lastMoveTime = 0L;
    private boolean animated = false;
    private boolean looping = true;
    private int frame = 0;
    private int phase = 0;
    private int drawCount = 0;
    /**
     * In animated looping mode drawTrail stops after drawLimit links and raises the limit by 7, so
     * each draw shows 7 more links.
     */
    private int drawLimit = 7;
    
    /**
     * Removes targets 100 or more away on x or 50 or more on y, iterating backwards so removals
     * don't shift unvisited indices; e.g. head (0,0) drops (80,60). The caller's list is edited
     * and kept. With no target left nothing is built, head stays null, and updateTrail moves the
     * effect to Effect.pending.
     */
    public static void spawnTrail(ObjectList points, TrailPoint head, int color) {
        TrailEffect t = new TrailEffect();
        t.colors[1] = color;
        for(int i = points.size() - 1; i >= 0; --i) {
            TrailPoint p = (TrailPoint) points.elementAt(i);
            if (p != null && (MathUtil.abs(p.x - head.x) >= 100 || MathUtil.abs(p.y - head.y) >= 50)) {
                points.removeElementAt(i);
            }
        }
        t.buildSegments(points, head, true);
        Effect.active.addElement(t);
    }
    
    // builds a jagged path towards each point plus short random side branches
    private void buildSegments(ObjectList pts, TrailPoint start, boolean rotate) {
        if (pts.size() != 0) {
            this.animated = rotate;
            // Non-animated builds first sort targets by x ascending with a swap-based selection
            // pass.
            if (!rotate) {
                int n = pts.size();
                for(int i = 0; i < n - 1; ++i) {
                    TrailPoint a = (TrailPoint) pts.elementAt(i);
                    for(int j = i + 1; j < n; ++j) {
                        TrailPoint b = (TrailPoint) pts.elementAt(j);
                        if (a.x > b.x) {
                            pts.setElementAt(a, j);
                            pts.setElementAt(b, i);
                            a = b;
                        }
                    }
                }
            }
            this.points = pts;
            this.head = start;
            this.segments = new ObjectList[pts.size()];
            for(int i = 0; i < this.segments.length; ++i) {
                this.segments[i] = new ObjectList();
            }
            // Only segment 0 holds the head, so the first chain point of any other segment gets
            // parent -1 and starts unlinked.
            start.parent = -1;
            this.segments[0].addElement(start);
            // idx is the target being built. In animated mode it steps 0, 1, 2 and each chain
            // starts at the previous target. Otherwise an unused target (kind -1, set to 0 once
            // picked) is chosen at random and every chain starts at the head.
            int idx = -1;
            for(int seg = 0; seg < pts.size(); ++seg) {
                TrailPoint prev = start;
                if (rotate && idx != -1) {
                    prev = (TrailPoint) pts.elementAt(idx);
                }
                if (!rotate) {
                    int cnt = 0;
                    for(int i = 0; i < pts.size(); ++i) {
                        TrailPoint p = (TrailPoint) pts.elementAt(i);
                        if (p.kind == -1) ++cnt;
                    }
                    idx = -1;
                    if (cnt != 0) {
                        int pick = MathUtil.random(cnt);
                        int ctr = 0;
                        for(int i = 0; i < pts.size(); ++i) {
                            TrailPoint p = (TrailPoint) pts.elementAt(i);
                            if (p.kind == -1) {
                                if (pick == ctr) {
                                    p.kind = 0;
                                    idx = i;
                                    break;
                                }
                                ++ctr;
                            }
                        }
                    }
                } else {
                    ++idx;
                }
                int parentIdx = this.segments[idx].size() - 1;
                TrailPoint goal = (TrailPoint) pts.elementAt(idx);
                // Each step puts a point radius*attempts from prev at a jittered angle, scaling
                // trig results down with >> 10 and flipping y, until within 20 of the goal
                // distance. Example: radius 20, goal 100 away gives points at 0, 20, 40, 60, 80,
                // stopping since 80 >= 80.
                int baseAng = MathUtil.angle(goal.x - prev.x, -(goal.y - prev.y));
                int radius = MathUtil.random(15) + 10;
                int attempts = 0;
                while (true) {
                    int degrees = 0;
                    if (attempts != 0) {
                        degrees = baseAng - 5 + MathUtil.random(10);
                    }
                    int ang = MathUtil.angleOf(degrees);
                    int dx = radius * attempts * MathUtil.cos(ang) >> 10;
                    int dy = -(radius * attempts * MathUtil.sin(ang)) >> 10;
                    TrailPoint np = new TrailPoint(prev.x + dx, prev.y + dy, parentIdx++);
                    this.segments[idx].addElement(np);
                    int dist = MathUtil.distance(prev.x, prev.y, prev.x + dx, prev.y + dy);
                    int maxDist = MathUtil.distance(prev.x, prev.y, goal.x, goal.y);
                    if (dist >= maxDist - 20) break;
                    ++attempts;
                }
            }
            // The target is appended as a copy ending the chain, parented to the last chain point
            // with kind -1, and the target itself gets the same values so a later non-animated
            // pick can choose it.
            for(int s = 0; s < this.segments.length; ++s) {
                int sz = this.segments[s].size();
                TrailPoint g = (TrailPoint) pts.elementAt(s);
                g.parent = (byte)(this.segments[s].size() - 1);
                g.kind = -1;
                TrailPoint cp = new TrailPoint(g.x, g.y, g.parent);
                cp.kind = -1;
                this.segments[s].addElement(cp);
                // Each chain point after the first gets MathUtil.random(2) side branches, each 5
                // plus MathUtil.random(10) long at 180 plus MathUtil.random(180) degrees, parented
                // to that point with kind 0.
                for(int z = 1; z < sz; ++z) {
                    TrailPoint node = (TrailPoint) this.segments[s].elementAt(z);
                    int cnt = MathUtil.random(2);
                    for(int d = 0; d < cnt; ++d) {
                        int ang = 180 + MathUtil.random(180);
                        int len = 5 + MathUtil.random(10);
                        int dx = len * MathUtil.cos(MathUtil.angleOf(ang)) >> 10;
                        int dy = -(len * MathUtil.sin(MathUtil.angleOf(ang))) >> 10;
                        TrailPoint bp = new TrailPoint(node.x + dx, node.y + dy, z);
                        bp.kind = 0;
                        this.segments[s].addElement(bp);
                    }
                }
            }
        }
    }
    
    /**
     * Work happens only on odd frame counts; every point's kind and parent are reset to -1 first
     * so a non-animated rebuild can pick any target.
     */
    public final void updateTrail() {
        if (this.head == null) {
            Effect.pending.addElement(this);
        } else {
            try {
                if (GameScreen.frameCount % 2 == 1) {
                    this.head.parent = -1;
                    this.head.kind = -1;
                    for(int i = 0; i < this.points.size(); ++i) {
                        TrailPoint p = (TrailPoint) this.points.elementAt(i);
                        p.kind = -1;
                        p.parent = -1;
                    }
                    // In animated looping mode, after more than 300 ms (time is counted in 10 ms
                    // units) the first target becomes the head and leaves the list, so the trail
                    // walks along its points while more than one remains.
                    if (this.animated && this.looping && this.points.size() > 1 && System.currentTimeMillis() / 10L - this.lastMoveTime > 30L) {
                        this.lastMoveTime = System.currentTimeMillis() / 10L;
                        this.head = (TrailPoint) this.points.elementAt(0);
                        this.points.removeElementAt(0);
                    }
                    this.buildSegments(this.points, this.head, this.animated);
                    // frame is checked before it is incremented, so removal happens on the fifth
                    // rebuild, with drawLimit reset to 7.
                    if (this.frame > 3) {
                        this.drawLimit = 7;
                        Effect.active.removeElement(this);
                    }
                    ++this.frame;
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }
    
    /**
     * Each draw cycles phase through 0 to 11; a link is drawn only when its parent index lies
     * inside the segment and both ends are on screen.
     */
    public final void drawTrail(Painter g) {
        this.drawCount = 0;
        ++this.phase;
        if (this.phase >= 12) {
            this.phase = 0;
        }
        if (this.segments != null) {
            for(int s = 0; s < this.segments.length; ++s) {
                for(int i = 0; i < this.segments[s].size(); ++i) {
                    TrailPoint p = (TrailPoint) this.segments[s].elementAt(i);
                    if (p.parent >= 0 && p.parent < this.segments[s].size()) {
                        TrailPoint par = (TrailPoint) this.segments[s].elementAt(p.parent);
                        if (GameScreen.isOnScreen(p.x, p.y) && GameScreen.isOnScreen(par.x, par.y)) {
                            g.setColor(this.colors[0]);
                            g.drawLine(p.x, p.y, par.x, par.y);
                            if (p.kind == -1) {
                                g.setColor(this.colors[1]);
                                g.drawLine(p.x - 1, p.y, par.x - 1, par.y);
                                if (this.animated && this.looping) {
                                    g.drawLine(p.x + 1, p.y, par.x + 1, par.y);
                                }
                            }
                        }
                        // The drawCount budget counts links whether or not they were on screen;
                        // reaching drawLimit ends this draw and lets the next go 7 links further.
                        if (this.animated && this.looping) {
                            ++this.drawCount;
                            if (this.drawCount >= this.drawLimit) {
                                this.drawLimit += 7;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
