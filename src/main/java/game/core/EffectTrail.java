/*
 * Draws a lightning-like trail from a start node through a list of points. build gives each point
 * its own segment: a chain of TrailNodes stepping from the previous position toward that point
 * with a few degrees of random jitter, plus short random twigs. Every node stores the index of its
 * parent within the same segment, and draw joins each node to that parent. update rebuilds the
 * whole shape on every odd frame count. In animated looping mode it also moves the head forward
 * along the points, and it removes the effect after five rebuilds.
 */
package game.core;

import game.core.angelchip.main.Logger;

public final class EffectTrail extends Effect {
    /**
     * Entry 0 colours every link; entry 1 is replaced by the colour given to spawn and is used for
     * the extra lines on end links.
     */
    private int[] colors;
    private ObjectVector points;
    private TrailNode head;
    private ObjectVector[] segments;
    private long lastMoveTime;
    private boolean animated;
    private boolean loop;
    private int frame;
    private int tick;
    private int drawCount;
    /**
     * In animated looping mode draw stops after this many links, and each frame that reaches the
     * cap raises it by 7, so the trail appears progressively.
     */
    private int drawLimit;

    {
        this.colors = new int[]{16579837, 11188220};
        this.points = new ObjectVector();
        this.lastMoveTime = 0L;
        this.animated = false;
        this.loop = true;
        this.frame = 0;
        this.tick = 0;
        this.drawCount = 0;
        this.drawLimit = 7;
    }

    /**
     * Points 100 or more away horizontally, or 50 or more vertically, from start are removed from
     * the caller's vector; --i re-examines the index that the next element shifts into. Spawned
     * trails are always built in animated mode.
     */
    public static void spawn(ObjectVector pts, TrailNode start, int color) {
        EffectTrail trail = new EffectTrail();
        trail.colors[1] = color;

        for (int i = 0; i < pts.size(); ++i) {
            TrailNode pt = (TrailNode) pts.elementAt(i);
            if (pt != null) {
                if (MathUtil.abs(pt.x - start.x) >= 100 || MathUtil.abs(pt.y - start.y) >= 50) {
                    pts.removeElementAt(i);
                    --i;
                }
            }
        }

        trail.build(pts, start, true);
        Effect.active.addElement(trail);
    }

    private void build(ObjectVector pts, TrailNode start, boolean animated) {
        // An empty point list leaves segments and head unset, so draw does nothing and update
        // queues the effect to Effect.pending.
        if (pts.size() != 0) {
            this.animated = animated;
            // In non-animated mode the points are first ordered by ascending x using pairwise
            // swaps, with a tracking the current minimum at index j.
            if (!animated) {
                int size = pts.size();

                for (int j = 0; j < size - 1; ++j) {
                    TrailNode a = (TrailNode) pts.elementAt(j);

                    for (int k = j + 1; k < size; ++k) {
                        TrailNode b = (TrailNode) pts.elementAt(k);
                        if (a.x > b.x) {
                            pts.setElementAt(a, k);
                            pts.setElementAt(b, j);
                            a = b;
                        }
                    }
                }
            }

            this.points = pts;
            this.head = start;
            this.segments = new ObjectVector[pts.size()];

            for (int j = 0; j < this.segments.length; ++j) {
                this.segments[j] = new ObjectVector();
            }

            // The start node sits at index 0 of segment 0 with parent -1, so it has no link of its
            // own and serves as the parent of that segment's first step.
            start.parent = -1;
            this.segments[0].addElement(start);

            int prevIdx = -1;

            for (int i = 0; i < pts.size(); ++i) {
                int prevX = start.x;
                int prevY = start.y;
                // In animated mode each segment starts from the previous point, chaining start ->
                // p0 -> p1 and so on. In non-animated mode every segment starts from start.
                if (animated && prevIdx != -1) {
                    TrailNode prevNode = (TrailNode) pts.elementAt(prevIdx);
                    prevX = prevNode.x;
                    prevY = prevNode.y;
                }

                int curIdx = -1;
                int parentIdx;
                if (!animated) {
                    // Logic probabilistic chọn node
                    int unchosen = 0;

                    for (int k = 0; k < pts.size(); ++k) {
                        TrailNode candidate;
                        if ((candidate = (TrailNode) pts.elementAt(k)).kind == -1) {
                            ++unchosen;
                        }
                    }

                    if (unchosen != 0) {
                        int randIdx = MathUtil.random(unchosen);
                        int counter = 0;

                        for (int k = 0; k < pts.size(); ++k) {
                            TrailNode candidate;
                            if ((candidate = (TrailNode) pts.elementAt(k)).kind == -1) {
                                if (randIdx == counter) {
                                    candidate.kind = 0;
                                    curIdx = k;
                                    break;
                                }
                                ++counter;
                            }
                        }
                    }
                } else {
                    curIdx = prevIdx + 1;
                }

                // parentIdx begins at the segment's last index (0 when start is present, -1 for an
                // empty segment) and then increments as nodes are added, so each new node links to
                // the one added just before it.
                parentIdx = this.segments[curIdx].size() - 1;
                TrailNode target = (TrailNode) pts.elementAt(curIdx);
                // The y difference is negated because screen y grows downward while the angle is
                // measured in the usual mathematical sense.
                int angle = MathUtil.angle(target.x - prevX, -(target.y - prevY));
                int step = MathUtil.random(15) + 10;
                int k = 0;

                while (true) {
                    int randAngle = 0;
                    // The first node (k = 0) lies at the starting position, since both offsets are
                    // zero; only later steps get the jittered angle.
                    if (k != 0) {
                        randAngle = angle - 5 + MathUtil.random(10);
                    }

                    int wrappedAngle = MathUtil.wrap(randAngle);
                    // The product of the step length and MathUtil.cos/sin is shifted right by 10
                    // to scale it back to pixels.
                    int dx = step * k * MathUtil.cos(wrappedAngle) >> 10;
                    int dy = -(step * k * MathUtil.sin(wrappedAngle)) >> 10;
                    TrailNode node = new TrailNode(prevX + dx, prevY + dy, parentIdx++);
                    this.segments[curIdx].addElement(node);
                    // Steps grow linearly as step * k and stop once within 20 of the target
                    // distance. For example, with the target 100 away and step 20, nodes are
                    // placed at 0, 20, 40, 60 and 80, and the node at 80 satisfies 80 >= 80,
                    // giving five nodes.
                    if (MathUtil.distance(prevX, prevY, prevX + dx, prevY + dy) >= 
                        MathUtil.distance(prevX, prevY, target.x, target.y) - 20) {
                        prevIdx = curIdx;
                        break;
                    }
                    ++k;
                }
            }

            for (int seg = 0; seg < this.segments.length; ++seg) {
                int size = this.segments[seg].size();
                TrailNode end;
                (end = (TrailNode) pts.elementAt(seg)).parent = (byte) (this.segments[seg].size() - 1);
                end.kind = -1;
                TrailNode endCopy;
                (endCopy = new TrailNode(end.x, end.y, end.parent)).kind = -1;
                this.segments[seg].addElement(endCopy);

                // size was taken before the end copy was appended, so twigs grow only from chain
                // nodes after index 0, never from the end copy or from other twigs.
                for (int n = 1; n < size; ++n) {
                    TrailNode base = (TrailNode) this.segments[seg].elementAt(n);
                    int branches = MathUtil.random(2);

                    for (int branch = 0; branch < branches; ++branch) {
                        // Each twig links back to its base node n and has kind 0, so it is drawn
                        // only in the main colour.
                        int branchAngle = 180 + MathUtil.random(180);
                        int length = 5 + MathUtil.random(10);
                        int bx = length * MathUtil.cos(MathUtil.wrap(branchAngle)) >> 10;
                        int by = -(length * MathUtil.sin(MathUtil.wrap(branchAngle))) >> 10;
                        TrailNode twig;
                        (twig = new TrailNode(base.x + bx, base.y + by, n)).kind = 0;
                        this.segments[seg].addElement(twig);
                    }
                }
            }
        }
    }

    @Override
    public final void update() {
        // A null head means build never ran because the point list was empty.
        if (this.head == null) {
            Effect.pending.addElement(this);
        } else {
            try {
                // Rebuilding only on odd values of Logger.frameCount halves the rate at which the
                // jittered shape changes.
                if (Logger.frameCount % 2 == 1) {
                    this.head.parent = -1;
                    this.head.kind = -1;

                    for (int i = 0; i < this.points.size(); ++i) {
                        TrailNode node;
                        (node = (TrailNode) this.points.elementAt(i)).kind = -1;
                        node.parent = -1;
                    }

                    if (this.animated && this.loop && this.points.size() > 1) {
                        long now;
                        // Time is counted in 10 ms units, so the head moves forward at most once
                        // every 300 ms. Because lastMoveTime starts at 0, the first check always
                        // passes.
                        if ((now = System.currentTimeMillis() / 10L) - this.lastMoveTime > 30L) {
                            this.lastMoveTime = now;
                            this.head = (TrailNode) this.points.elementAt(0);
                            this.points.removeElementAt(0);
                        }
                    }

                    this.build(this.points, this.head, this.animated);
                    // frame is tested before it is incremented, so the effect removes itself from
                    // Effect.active during its fifth rebuild (frame 4) and resets the reveal cap
                    // for any reuse.
                    if (this.frame > 3) {
                        this.drawLimit = 7;
                        Effect.active.removeElement(this);
                    }

                    ++this.frame;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public final void draw(Graphics g) {
        this.drawCount = 0;

        if (++this.tick >= 12) {
            this.tick = 0;
        }

        if (this.segments != null) {
            for (int i = 0; i < this.segments.length; ++i) {
                for (int j = 0; j < this.segments[i].size(); ++j) {
                    TrailNode node;
                    // Nodes with parent -1, such as the start node and the first node of each
                    // later segment, are not drawn; a link is drawn only when both of its ends are
                    // visible.
                    if ((node = (TrailNode) this.segments[i].elementAt(j)).parent >= 0
                            && node.parent < this.segments[i].size()) {
                        TrailNode parentNode = (TrailNode) this.segments[i].elementAt(node.parent);
                        if (Logger.isVisible(node.x, node.y) && Logger.isVisible(parentNode.x, parentNode.y)) {
                            g.setColor(this.colors[0]);
                            g.drawLine(node.x, node.y, parentNode.x, parentNode.y);
                            if (node.kind == -1) {
                                g.setColor(this.colors[1]);
                                g.drawLine(node.x - 1, node.y, parentNode.x - 1, parentNode.y);
                                if (this.animated && this.loop) {
                                    g.drawLine(node.x + 1, node.y, parentNode.x + 1, parentNode.y);
                                }
                            }
                        }

                        if (this.animated && this.loop) {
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
