/*
 * Builds and draws jagged, branching line paths from a head point to a set of target points. spawn
 * drops targets 100 px or more away horizontally or 50 px vertically, then layout fills one
 * DataList per target with vertices whose parent field is the index of the vertex they join.
 * update rebuilds the layout on odd frames, in looping mode popping the first target to become the
 * new head, and removes the effect after its fifth rebuild. draw joins each vertex to its parent;
 * in looping animated mode each call reveals seven more segments.
 */
package app.automation;

import app.automation.angelchip.main.MainScreen;

public final class TrailEffect extends EffectBase {
	/**
	 * colors[0] draws every segment; colors[1], set by spawn, adds an offset stroke to segments
	 * ending at a kind -1 vertex.
	 */
	private int[] colors;
	private DataList points;
	private DataList[] lines;
	private int nextStop;
	private boolean loop, animate;
	private long lastTick;
	private TrailPoint head;
	private int tick;
	private int drawn;
	private int frame;

	public TrailEffect() {
		colors = new int[] { 0xfcfcfd, 0xaab7fc };
		points = new DataList();
		loop = false;
		animate = true;
		lastTick = 0;
		frame = 0;
		tick = 0;
		drawn = 0;
		nextStop = 7;
	}

	public static void spawn(DataList pts, TrailPoint player, int color) {
		TrailEffect ef = new TrailEffect();
		ef.colors[1] = color;
		for (int i = 0; i < pts.size(); i++) {
			TrailPoint a = (TrailPoint) pts.elementAt(i);
			// Decrementing after a removal rechecks the element that slid into the freed slot, so
			// two far points in a row are both dropped.
			if (a != null && (MathUtil.abs(a.x - player.x) >= 100 || MathUtil.abs(a.y - player.y) >= 50)) {
				pts.removeElementAt(i);
				i--;
			}

		}
		ef.layout(pts, player, true);
		effects.addElement(ef);
	}

	private void layout(DataList pts, TrailPoint player, boolean loop) {
		if (pts.size() == 0) return;
		this.loop = loop;
		DataList path = pts;
		int n = pts.size();
		if (!loop) {
			// Without loop, targets are reordered by ascending x; each inner pass swaps any
			// smaller x into position i.
			for (int i = 0; i < n - 1; i++) {
				TrailPoint best = (TrailPoint) path.elementAt(i);
				for (int j = i + 1; j < n; j++) {
					TrailPoint other = (TrailPoint) path.elementAt(j);
					if (best.x > other.x) {
						path.setElementAt(best, j);
						path.setElementAt(other, i);
						best = other;
					}
				}
			}
		}
		points = pts;
		head = player;
		lines = new DataList[pts.size()];
		for (int i = 0; i < lines.length; i++)
			lines[i] = new DataList();

		player.parent = -1;
		lines[0].addElement(player);
		int seq, idx = -1, total = 0;
		while (total < pts.size()) {
			int x = player.x;
			int y = player.y;
			// In loop mode each path starts at the previous target, chaining targets in list
			// order; otherwise every path starts at the head.
			if (loop && idx != -1) {
				TrailPoint prev = (TrailPoint) pts.elementAt(idx);
				x = prev.x;
				y = prev.y;
			}

			if (!loop) {
				int count = 0;
				path = pts;
				for (int i = 0; i < path.size(); i++) {
					TrailPoint v = (TrailPoint) path.elementAt(i);
					// kind -1 marks targets not yet walked; one is chosen at random and set to 0,
					// so it is not chosen again in this layout.
					if (v.kind == -1) count++;
				}

				if (count != 0) {
					int pick = MathUtil.random(count), seen = 0;
					for (int i = 0; i < path.size(); i++) {
						TrailPoint v = (TrailPoint) path.elementAt(i);
						if (v.kind == -1) {
							if (pick == seen) {
								idx = i;
								v.kind = 0;
								break;
							}
							seen++;
						}
					}
				} else idx = -1;
			} else idx++;
			seq = lines[idx].size() - 1;
			TrailPoint dest = (TrailPoint) pts.elementAt(idx);
			int heading = MathUtil.angleOf(dest.x - x, -(dest.y - y));
			int l = MathUtil.random(15) + 10;
			for (int i = 0;; i++) {
				int stepAngle;
				if (i == 0) stepAngle = 0;
				else stepAngle = heading - 5 + MathUtil.random(10);
				int angle = MathUtil.angleIndex(stepAngle);
				// Shifting by 10 divides by 1024, and the offset grows with i, so each vertex lies
				// farther along the heading from the origin.
				int tx = l * i * MathUtil.cos(angle) >> 10;
				int ty = -(l * i * MathUtil.sin(angle)) >> 10;
				TrailPoint v = new TrailPoint(x + tx, y + ty, seq++);
				lines[idx].addElement(v);
				// The walk ends within 20 px of the target's distance, e.g. a target 100 px away
				// stops at the first vertex at least 80 px out.
				if (MathUtil.distance(x, y, x + tx, y + ty) >= MathUtil.distance(x, y, dest.x, dest.y) - 20) {
					total++;
					break;
				}
			}
		}

		for (int i = 0; i < lines.length; i++) {
			int len = lines[i].size();
			TrailPoint last = (TrailPoint) pts.elementAt(i);
			// The target records the index of the last walked vertex, and a copy at the target's
			// position with kind -1 closes the line, drawn in both colors.
			last.parent = (byte) (lines[i].size() - 1);
			last.kind = -1;
			TrailPoint v = new TrailPoint(last.x, last.y, last.parent);
			v.kind = -1;
			lines[i].addElement(v);
			for (int j = 1; j < len; j++) {
				TrailPoint parent = (TrailPoint) lines[i].elementAt(j);
				// Each walked vertex from index 1 gets random twigs linked back to it by index j
				// with kind 0, so twigs use only colors[0].
				int count = MathUtil.random(2);
				for (int k = 0; k < count; k++) {
					int angle = 180 + MathUtil.random(180), l = 5 + MathUtil.random(10);
					int tx = l * MathUtil.cos(MathUtil.angleIndex(angle)) >> 10;
					int ty = -(l * MathUtil.sin(MathUtil.angleIndex(angle))) >> 10;
					TrailPoint v2 = new TrailPoint(parent.x + tx, parent.y + ty, j);
					v2.kind = 0;
					lines[i].addElement(v2);
				}
			}
		}
	}

	public void update() {
		if (head == null) {
			// head stays null when layout returned early on an empty list; the effect is then
			// handed to pending.
			pending.addElement(this);
			return;
		}
		try {
			if (MainScreen.frameCount % 2 == 1) {
				head.parent = -1;
				head.kind = -1;
				for (int i = 0; i < points.size(); i++) {
					TrailPoint pt = (TrailPoint) points.elementAt(i);
					pt.kind = -1;
					pt.parent = -1;
				}

				if (loop && animate) if (points.size() > 1)
					if (System.currentTimeMillis() / 10 - lastTick > 30) {
						lastTick = System.currentTimeMillis() / 10;
						head = (TrailPoint) points.elementAt(0);
						points.removeElementAt(0);
					}
				layout(points, head, loop);
				// frame counts rebuilds from 0, so removal follows the fifth one, and nextStop is
				// reset to its start value.
				if (frame > 3) {
					nextStop = 7;
					effects.removeElement(this);
				}
				frame += 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void draw(Painter g) {
		drawn = 0;
		tick += 1;
		if (tick >= 12) tick = 0;
		if (lines != null) {
			for (int i = 0; i < lines.length; i++) {
				for (int j = 0; j < lines[i].size(); j++) {
					TrailPoint a = (TrailPoint) lines[i].elementAt(j);
					// A parent of -1, as on the head, or an index outside the line, is skipped and
					// not counted.
					if (a.parent >= 0 && a.parent < lines[i].size()) {
						TrailPoint parent = (TrailPoint) lines[i].elementAt(a.parent);
						if (MainScreen.isOnScreen(a.x, a.y) && MainScreen.isOnScreen(parent.x, parent.y)) {
							g.setColor(colors[0]);
							g.drawLine(a.x, a.y, parent.x, parent.y);
							if (a.kind == -1) {
								g.setColor(colors[1]);
								g.drawLine(a.x - 1, a.y, parent.x - 1, parent.y);
								if (loop && animate) g.drawLine(a.x + 1, a.y, parent.x + 1, parent.y);

							}

						}
						if (loop && animate) {
							drawn++;
							// The count includes off-screen segments, and returning ends the whole
							// draw, so each call shows seven more segments than the previous one.
							if (drawn >= nextStop) {
								nextStop += 7;
								return;
							}
						}
					}
				}

			}

		}
	}

}
