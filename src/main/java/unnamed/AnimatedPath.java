package unnamed;

import angelchip.main.ChipUtil;

/**
 * Draws a branching line from a head point to each point of path. It is rebuilt every other frame
 * and removed after five rebuilds.
 */
public final class AnimatedPath extends EffectManager {

    private int[] colors;
    private ObjectList path;
    private ObjectList[] segments;
    private PathPoint head;
    private int speed;
    private long lastLoop;
    private boolean canLoop;
    private boolean isIncre;
    private int scale;
    private int counter;
    private int rebuilds;

    public AnimatedPath() {
        colors = new int[] {0xFCD6C5, 0xAAD07C};
        path = new ObjectList();
        speed = 0;
        lastLoop = 0;
        canLoop = false;
        isIncre = true;
        scale = 7;
        counter = 0;
        rebuilds = 0;
    }

    public static void createPath(ObjectList points, PathPoint head, int color) {
        AnimatedPath trail = new AnimatedPath();
        trail.colors[1] = color;
        // Points at least 100 away horizontally or 50 vertically are removed from points itself.
        // i-- rechecks the element shifted into the freed slot.
        for (int i = 0; i < points.size(); i++) {
            PathPoint p = (PathPoint) points.elementAt(i);
            if (p != null
                && (MathUtil.abs(p.x - head.x) >= 100 || MathUtil
                    .abs(p.y
                                    - head.y) >= 50)) {
                points.removeElementAt(i);
                i--;
            }
        }
        trail.layout(points, head, true);
        activeEffects.addElement(trail);
    }

    private void layout(ObjectList points, PathPoint origin, boolean canLoop) {
        // An empty list leaves segments as it was.
        if (points.size() == 0) {
            return;
        }
        this.canLoop = canLoop;
        // Selection sort by x, done only when not looping.
        if (!canLoop) { // sort ascendingly by x
            int count = points.size();
            for (int i = 0; i < count - 1; i++) {
                PathPoint p1 = (PathPoint) points.elementAt(i);
                for (int j = i + 1; j < count; j++) {
                    PathPoint p2 = (PathPoint) points.elementAt(j);
                    if (p1.x > p2.x) {
                        points.setElementAt(p1, j);
                        points.setElementAt(p2, i);
                        p1 = p2;
                    }
                }
            }
        }
        path = points;
        head = origin;
        segments = new ObjectList[points.size()];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new ObjectList();
        }
        origin.parent = -1;
        segments[0].addElement(origin);
        int reached = 0;
        int i = -1;
        int index = -1;
        while (reached < points.size()) {
            int fromx = origin.x; // start x position
            int fromy = origin.y; // start y position
            // When looping, each segment starts at the previous point. The first one starts at
            // origin.
            if (canLoop) {
                if (index != -1) { // ko phải lần đầu
                    PathPoint previous = (PathPoint) points.elementAt(i);
                    fromx = previous.x;
                    fromy = previous.y;
                }
            }
            // Pick a random point still marked -1 and mark it 0. update resets every flag to -1
            // before calling here.
            if (!canLoop) { // chọn ngẫu nhiên một điểm chưa đi qua
                int n = 0;
                for (int m = 0; m < points.size(); m++) {
                    PathPoint p1 = (PathPoint) points.elementAt(m);
                    if (p1.flag == -1) {
                        n++;
                    }
                }
                index = -1;
                if (n != 0) {
                    int pick = MathUtil.random(n);
                    n = 0;
                    for (int j = 0; j < points.size(); j++) {
                        PathPoint p1 = (PathPoint) points.elementAt(j);
                        if (p1.flag == -1) {
                            if (pick == n) {
                                p1.flag = 0;
                                index = j;
                                break;
                            } else {
                                n++;
                            }
                        }
                    }
                }
                i = index;
            } else {
                i++;
            }
            // New points chain to the previous one. Segment 0 starts after origin at index 0, while
            // other segments start at -1 and their first point draws nothing.
            index = segments[i].size() - 1;
            PathPoint target = (PathPoint) points.elementAt(i);
            int angle = MathUtil.angleOf(target.x - fromx, -(target.y
                             - fromy));
            // Each step is 10..24 long, and the angle jitters by -5..+4 around angle. The product
            // is shifted right by 10, i.e. divided by 1024. With a target 100 away and step = 20,
            // j = 4 reaches 80 = 100 - 20 and stops.
            int step = 10 + MathUtil.random(15);
            for (int j = 0; ; j++) {
                int heading = 0;
                if (j != 0) {
                    heading = angle - 5 + MathUtil.random(10);
                }
                int normalized = MathUtil.normalizeAngle(heading);
                int dx = MathUtil.cos(normalized) * step * j >> 10;
                int dy = -MathUtil.sin(normalized) * step * j >> 10;
                PathPoint node = new PathPoint(fromx + dx, fromy
                                 + dy, index++);
                segments[i].addElement(node);
                if (MathUtil.distance(fromx, fromy, fromx + dx, fromy
                                 + dy) >= MathUtil.distance(fromx, fromy, target.x, target.y)
                    - 20) {
                    reached++;
                    break;
                }
            }
        }
        // Each point gets its own tail node with flag -1 and parent at the last trunk index.
        // trunkSize is read first, so the 0 or 1 twigs (5..14 long) attach only to trunk points.
        for (int si = 0; si < segments.length; si++) {
            int trunkSize = segments[si].size();
            PathPoint p1 = (PathPoint) points.elementAt(si);
            p1.parent = (byte) (segments[si].size() - 1);
            p1.flag = -1;
            PathPoint node = new PathPoint(p1.x, p1.y, p1.parent);
            node.flag = -1;
            segments[si].addElement(node);
            for (int j = 1; j < trunkSize; j++) {
                PathPoint trunk = (PathPoint) segments[si].elementAt(j);
                int twigs = MathUtil.random(2);
                for (int k = 0; k < twigs; k++) {
                    int heading = 180 + MathUtil.random(180);
                    int dist = 5 + MathUtil.random(10);
                    int dx = MathUtil.cos(MathUtil.normalizeAngle(heading)) * dist >> 10;
                    int dy = -MathUtil.sin(MathUtil.normalizeAngle(heading))
                                     * dist >> 10;
                    node = new PathPoint(trunk.x + dx, trunk.y + dy, j);
                    node.flag = 0;
                    segments[si].addElement(node);
                }
            }
        }
    }

    public void update() {
    	if(head==null){
    		removedEffects.addElement(this);
    		return;
    	}
        try {
            if (ChipUtil.frameCount % 2 == 1) {
                head.parent = -1;
                head.flag = -1;
                for (int i = 0; i < path.size(); i++) {
                    PathPoint p = (PathPoint) path.elementAt(i);
                    p.flag = -1;
                    p.parent = -1;
                }
                // While looping, at most once per 300 ms the first point becomes head and leaves
                // path, so the path shortens.
                if (canLoop && isIncre && path.size() > 1
                    && System.currentTimeMillis() / 10L - lastLoop > 30L) {
                    lastLoop = System.currentTimeMillis() / 10L;
                    head = (PathPoint) path.elementAt(0);
                    path.removeElementAt(0);
                }
                layout(path, head, canLoop);
                // The check runs before the increment, so removal happens on the fifth rebuild.
                if (rebuilds > 3) {
                    scale = 7;
                    activeEffects.removeElement(this);
                }
                rebuilds++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void draw(Renderer g) {
        counter = 0;
        if (++speed >= 12) {
            speed = 0;
        }
        if (segments != null) {
            for (int i = 0; i < segments.length; i++) {
                for (int j = 0; j < segments[i].size(); j++) {
                    PathPoint point = (PathPoint) segments[i]
                        .elementAt(j);
                    // Points with parent -1, such as the head, draw no line.
                    if (point.parent < 0
                        || point.parent >= segments[i].size()) {
                        continue;
                    }
                    PathPoint parentPoint = (PathPoint) segments[i]
                        .elementAt(point.parent);
                    if (ChipUtil.isVisible(point.x, point.y)
                        && ChipUtil.isVisible(parentPoint.x, parentPoint.y)) {
                        g.setColor(colors[0]);
                        g.drawLine(point.x, point.y, parentPoint.x, parentPoint.y);
                        // Flag -1 marks target points, drawn thicker in colors[1].
                        if (point.flag == -1) {
                            g.setColor(colors[1]);
                            // tô đậm thêm một nét về phía -x
                            g.drawLine(point.x - 1, point.y, parentPoint.x - 1,
                                parentPoint.y);
                            if (canLoop && isIncre) {
                                // và một nét về phía +x
                                g.drawLine(point.x + 1, point.y, parentPoint.x + 1,
                                    parentPoint.y);
                            }
                        }
                    }
                    // While looping, a draw stops after scale elements and scale grows by 7, e.g.
                    // 7, then 14, then 21 elements.
                    if (canLoop && isIncre) {
                        counter++;
                        if (counter >= scale) {
                            scale += 7;
                            return;
                        }
                    }
                }
            }
        }
    }
}
