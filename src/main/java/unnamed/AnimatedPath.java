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
    private int sum;

    public AnimatedPath() {
        colors = new int[] {0xFCD6C5, 0xAAD07C};
        path = new ObjectList();
        speed = 0;
        lastLoop = 0;
        canLoop = false;
        isIncre = true;
        scale = 7;
        counter = 0;
        sum = 0;
    }

    public static void createPath(ObjectList m, PathPoint src, int color) {
        AnimatedPath te = new AnimatedPath();
        te.colors[1] = color;
        // Points at least 100 away horizontally or 50 vertically are removed from m itself. i--
        // rechecks the element shifted into the freed slot.
        for (int i = 0; i < m.size(); i++) {
            PathPoint p = (PathPoint) m.elementAt(i);
            if (p != null
                && (MathUtil.abs(p.x - src.x) >= 100 || MathUtil
                    .abs(p.y
                                    - src.y) >= 50)) {
                m.removeElementAt(i);
                i--;
            }
        }
        te.layout(m, src, true);
        activeEffects.addElement(te);
    }

    private void layout(ObjectList d, PathPoint o, boolean canLoop) {
        // An empty list leaves segments as it was.
        if (d.size() == 0) {
            return;
        }
        this.canLoop = canLoop;
        // Selection sort by x, done only when not looping.
        if (!canLoop) { // sort ascendingly by x
            ObjectList m = d;
            int l = d.size();
            for (int i = 0; i < l - 1; i++) {
                PathPoint p1 = (PathPoint) m.elementAt(i);
                for (int j = i + 1; j < l; j++) {
                    PathPoint p2 = (PathPoint) m.elementAt(j);
                    if (p1.x > p2.x) {
                        m.setElementAt(p1, j);
                        m.setElementAt(p2, i);
                        p1 = p2;
                    }
                }
            }
        }
        path = d;
        head = o;
        segments = new ObjectList[d.size()];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new ObjectList();
        }
        o.parent = -1;
        segments[0].addElement(o);
        int s = 0;
        int i = -1;
        int index = -1;
        index = i;
        while (s < d.size()) {
            int fromx = o.x; // start x position
            int fromy = o.y; // start y position
            // When looping, each segment starts at the previous point. The first one starts at o.
            if (canLoop) {
                if (index != -1) { // ko phải lần đầu
                    PathPoint e = (PathPoint) d.elementAt(i);
                    fromx = e.x;
                    fromy = e.y;
                }
            }
            // Pick a random point still marked -1 and mark it 0. update resets every flag to -1
            // before calling here.
            if (!canLoop) { // chọn ngẫu nhiên một điểm chưa đi qua
                ObjectList dup = d;
                int n = 0;
                for (int m = 0; m < dup.size(); m++) {
                    PathPoint p1 = (PathPoint) dup.elementAt(m);
                    if (p1.flag == -1) {
                        n++;
                    }
                }
                index = -1;
                if (n != 0) {
                    int rd = MathUtil.random(n);
                    n = 0;
                    for (int j = 0; j < dup.size(); j++) {
                        PathPoint p1 = (PathPoint) dup.elementAt(j);
                        if (p1.flag == -1) {
                            if (rd == n) {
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
            // New points chain to the previous one. Segment 0 starts after o at index 0, while
            // other segments start at -1 and their first point draws nothing.
            index = segments[i].size() - 1;
            PathPoint e = (PathPoint) d.elementAt(i);
            int a = MathUtil.angleOf(e.x - fromx, -(e.y
                             - fromy));
            // Each step is 10..24 long, and the angle jitters by -5..+4 around a. The product is
            // shifted right by 10, i.e. divided by 1024. With a target 100 away and d1 = 20, j = 4
            // reaches 80 = 100 - 20 and stops.
            int d1 = 10 + MathUtil.random(15);
            for (int j = 0; ; j++) {
                int ar = 0;
                if (j != 0) {
                    ar = a - 5 + MathUtil.random(10);
                }
                int ao = MathUtil.normalizeAngle(ar);
                int dx = MathUtil.cos(ao) * d1 * j >> 10;
                int dy = -MathUtil.sin(ao) * d1 * j >> 10;
                PathPoint ne = new PathPoint(fromx + dx, fromy
                                 + dy, index++);
                segments[i].addElement(ne);
                if (MathUtil.distance(fromx, fromy, fromx + dx, fromy
                                 + dy) >= MathUtil.distance(fromx, fromy, e.x, e.y)
                    - 20) {
                    s++;
                    break;
                }
            }
        }
        // Each point gets its own tail node with flag -1 and parent at the last trunk index. L is
        // read first, so the 0 or 1 twigs (5..14 long) attach only to trunk points.
        for (int si = 0; si < segments.length; si++) {
            int L = segments[si].size();
            PathPoint p1 = (PathPoint) d.elementAt(si);
            p1.parent = (byte) (segments[si].size() - 1);
            p1.flag = -1;
            PathPoint e = new PathPoint(p1.x, p1.y, p1.parent);
            e.flag = -1;
            segments[si].addElement(e);
            for (int j = 1; j < L; j++) {
                PathPoint ne = (PathPoint) segments[si].elementAt(j);
                int z = MathUtil.random(2);
                for (int k = 0; k < z; k++) {
                    int ar = 180 + MathUtil.random(180);
                    int dist = 5 + MathUtil.random(10);
                    int dx = MathUtil.cos(MathUtil.normalizeAngle(ar)) * dist >> 10;
                    int dy = -MathUtil.sin(MathUtil.normalizeAngle(ar))
                                     * dist >> 10;
                    e = new PathPoint(ne.x + dx, ne.y + dy, j);
                    e.flag = 0;
                    segments[si].addElement(e);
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
                if (sum > 3) {
                    scale = 7;
                    activeEffects.removeElement(this);
                }
                sum++;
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
                    PathPoint e1 = (PathPoint) segments[i]
                        .elementAt(j);
                    // Points with parent -1, such as the head, draw no line.
                    if (e1.parent < 0
                        || e1.parent >= segments[i].size()) {
                        continue;
                    }
                    PathPoint e2 = (PathPoint) segments[i]
                        .elementAt(e1.parent);
                    if (ChipUtil.isVisible(e1.x, e1.y)
                        && ChipUtil.isVisible(e2.x, e2.y)) {
                        g.setColor(colors[0]);
                        g.drawLine(e1.x, e1.y, e2.x, e2.y);
                        // Flag -1 marks target points, drawn thicker in colors[1].
                        if (e1.flag == -1) {
                            g.setColor(colors[1]);
                            // tô đậm thêm một nét về phía -x
                            g.drawLine(e1.x - 1, e1.y, e2.x - 1,
                                e2.y);
                            if (canLoop && isIncre) {
                                // và một nét về phía +x
                                g.drawLine(e1.x + 1, e1.y, e2.x + 1,
                                    e2.y);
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
