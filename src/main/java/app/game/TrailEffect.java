package app.game;

public final class TrailEffect extends EffectList {
    private int[] colors = new int[]{16579837, 11188220};
    private GameVector points = new GameVector();
    private GameVector[] lines;
    private TrailPoint head;
    private long lastMoveTime = 0L;
    private boolean followMode = false;
    private boolean loop = true;
    private int frame = 0;
    private int cycle = 0;
    private int drawCount = 0;
    private int drawLimit = 7;

    public static void create(GameVector points, TrailPoint head, int color) {
        TrailEffect trail;
        (trail = new TrailEffect()).colors[1] = color;
        // drop points too far from the head
        for (int i = 0; i < points.size(); i++) {
            TrailPoint point;
            if ((point = (TrailPoint) points.elementAt(i)) != null && (MathUtil.abs(point.x - head.x) >= 100
                    || MathUtil.abs(point.y - head.y) >= 50)) {
                points.removeElementAt(i);
                i--;
            }
        }
        trail.buildTrail(points, head, true);
        EffectList.effects.addElement(trail);
    }

    private void buildTrail(GameVector points, TrailPoint head, boolean followMode) {
        if (points.size() != 0) {
            this.followMode = followMode;
            if (!followMode) {
                // sort points by x
                int size = points.size();
                for (int i = 0; i < size - 1; i++) {
                    TrailPoint p1 = (TrailPoint) points.elementAt(i);
                    for (int i1 = i + 1; i1 < size; i1++) {
                        TrailPoint p2 = (TrailPoint) points.elementAt(i1);
                        if (p1.x > p2.x) {
                            points.setElementAt(p1, i1);
                            points.setElementAt(p2, i);
                            p1 = p2;
                        }
                    }
                }
            }
            this.points = points;
            this.head = head;
            this.lines = new GameVector[points.size()];
            for (int i = 0; i < this.lines.length; i++) {
                this.lines[i] = new GameVector();
            }
            head.parent = -1;
            this.lines[0].addElement(head);
            int headIdx = -1;
            int placed = 0;
            while (placed < points.size()) {
                int x = head.x;
                int y = head.y;
                if (followMode && headIdx != -1) {
                    TrailPoint p1;
                    x = (p1 = (TrailPoint) points.elementAt(headIdx)).x;
                    y = p1.y;
                }
                if (!followMode) {
                    // pick a random point not yet connected
                    int withoutParent = 0;
                    for (int i3 = 0; i3 < points.size(); i3++) {
                        if (((TrailPoint) points.elementAt(i3)).kind == -1) {
                            withoutParent++;
                        }
                    }
                    int chosen;
                    l1: {
                        if (withoutParent != 0) {
                            int pick = MathUtil.random(withoutParent);
                            int count = 0;
                            for (int i5 = 0; i5 < points.size(); i5++) {
                                TrailPoint p1;
                                if ((p1 = (TrailPoint) points.elementAt(i5)).kind == -1) {
                                    if (pick == count) {
                                        p1.kind = 0;
                                        chosen = i5;
                                        break l1;
                                    }
                                    count++;
                                }
                            }
                        }
                        chosen = -1;
                    }
                    headIdx = chosen;
                } else {
                    headIdx++;
                }
                int last = this.lines[headIdx].size() - 1;
                TrailPoint target;
                int angle = MathUtil.angle((target = (TrailPoint) points.elementAt(headIdx)).x - x, -(target.y - y));
                int radius = MathUtil.random(15) + 10;
                int step = 0;
                // walk towards the target with a jittered direction
                while (true) {
                    int jitter = 0;
                    if (step != 0) {
                        jitter = angle - 5 + MathUtil.random(10);
                    }
                    int a = MathUtil.toAngle(jitter);
                    int dx = radius * step * MathUtil.cos(a) >> 10;
                    int dy = -(radius * step * MathUtil.sin(a)) >> 10;
                    TrailPoint node = new TrailPoint(x + dx, y + dy, last++);
                    this.lines[headIdx].addElement(node);
                    if (MathUtil.distance(x, y, x + dx, y + dy) >= MathUtil.distance(x, y, target.x, target.y) - 20) {
                        placed++;
                        break;
                    }
                    step++;
                }
            }
            for (int i2 = 0; i2 < this.lines.length; i2++) {
                int size = this.lines[i2].size();
                TrailPoint p1;
                (p1 = (TrailPoint) points.elementAt(i2)).parent = (byte) (this.lines[i2].size() - 1);
                p1.kind = -1;
                TrailPoint p2;
                (p2 = new TrailPoint(p1.x, p1.y, p1.parent)).kind = -1;
                this.lines[i2].addElement(p2);
                // add short random branches
                for (int i3 = 1; i3 < size; i3++) {
                    TrailPoint p3 = (TrailPoint) this.lines[i2].elementAt(i3);
                    int count = MathUtil.random(2);
                    for (int i4 = 0; i4 < count; i4++) {
                        int branchAngle = 180 + MathUtil.random(180);
                        int branchLength;
                        int dx = (branchLength = 5 + MathUtil.random(10)) * MathUtil.cos(MathUtil.toAngle(branchAngle)) >> 10;
                        int dy = -(branchLength * MathUtil.sin(MathUtil.toAngle(branchAngle))) >> 10;
                        TrailPoint p4;
                        (p4 = new TrailPoint(p3.x + dx, p3.y + dy, i3)).kind = 0;
                        this.lines[i2].addElement(p4);
                    }
                }
            }
        }
    }

    @Override
    public final void update() {
        if (head == null) {
            EffectList.pending.addElement(this);
            return;
        }
        try {
            if (app.game.angelchip.main.MainScreen.frameCount % 2 == 1) {
                head.parent = -1;
                head.kind = -1;
                for (int i = 0; i < points.size(); i++) {
                    TrailPoint p1;
                    (p1 = (TrailPoint) points.elementAt(i)).kind = -1;
                    p1.parent = -1;
                }
                if (followMode && loop && points.size() > 1 && System.currentTimeMillis() / 10L - lastMoveTime > 30L) {
                    lastMoveTime = System.currentTimeMillis() / 10L;
                    head = (TrailPoint) points.elementAt(0);
                    points.removeElementAt(0);
                }
                buildTrail(points, head, followMode);
                if (frame > 3) {
                    drawLimit = 7;
                    EffectList.effects.removeElement(this);
                }
                frame++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void draw(Painter paint) {
        drawCount = 0;
        if (++cycle >= 12) {
            cycle = 0;
        }
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                for (int i1 = 0; i1 < lines[i].size(); i1++) {
                    TrailPoint p1;
                    if ((p1 = (TrailPoint) lines[i].elementAt(i1)).parent >= 0 && p1.parent < lines[i].size()) {
                        TrailPoint p2 = (TrailPoint) lines[i].elementAt(p1.parent);
                        if (app.game.angelchip.main.MainScreen.isOnScreen(p1.x, p1.y)
                                && app.game.angelchip.main.MainScreen.isOnScreen(p2.x, p2.y)) {
                            paint.setColor(colors[0]);
                            paint.drawLine(p1.x, p1.y, p2.x, p2.y);
                            if (p1.kind == -1) {
                                paint.setColor(colors[1]);
                                paint.drawLine(p1.x - 1, p1.y, p2.x - 1, p2.y);
                                if (followMode && loop) {
                                    paint.drawLine(p1.x + 1, p1.y, p2.x + 1, p2.y);
                                }
                            }
                        }
                        // reveal the trail gradually
                        if (followMode && loop) {
                            drawCount++;
                            if (drawCount >= drawLimit) {
                                drawLimit += 7;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
