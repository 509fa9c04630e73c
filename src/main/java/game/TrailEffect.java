/*
 * Draws an animated path of line segments from a head point out to a list of points, with short
 * side branches. spawn drops points too far from the head, builds the geometry and adds the effect
 * to the active list; update rebuilds it on odd frames and removes it after a few rebuilds; draw
 * strokes each point to its parent. Each Point's parent is an index into its own segment vector
 * and kind -1 marks the thicker main lines.
 */
package game;

import game.angelchip.main.GameCanvas;

public final class TrailEffect extends Effect {
	private int[] colors;
	private ObjectVector points;
	private ObjectVector[] segments;
	private Point head;
	private long lastStepTime;
	private boolean loop;
	private boolean fading;
	private int stepCount;
	private int frame;
	private int drawn;
	private int drawLimit;

	public TrailEffect() {
		// colors[0] strokes every line; colors[1], set by spawn, adds the offset strokes on kind
		// -1 lines.
		colors = new int[] { 16579837, 11188220 };
		points = new ObjectVector();
		lastStepTime = 0L;
		loop = false;
		fading = true;
		stepCount = 0;
		frame = 0;
		drawn = 0;
		drawLimit = 7;
	}

	public static void spawn(ObjectVector points, Point head, int color) {
		TrailEffect effect = new TrailEffect();
		effect.colors[1] = color;

		for (int i = 0; i < points.size(); ++i) {
			Point p = (Point) points.elementAt(i);
			// Points 100 or more away on x, or 50 or more on y, are removed from the caller's
			// vector, and i steps back so the next element is not skipped.
			if (p != null && (MathUtil.abs(p.x - head.x) >= 100 || MathUtil.abs(p.y - head.y) >= 50)) {
				points.removeElementAt(i--);
			}
		}

		effect.buildSegments(points, head, true);
		active.addElement(effect);
	}

	private void buildSegments(ObjectVector points, Point head, boolean loop) {
		if (points.size() != 0) {
			this.loop = loop;
			// Without loop the points are reordered by ascending x, swapping whenever an earlier
			// one has a larger x.
			if (!loop) {
				Point a = null;
				Point b = null;
				int len = points.size();

				for (int i = 0; i < len - 1; ++i) {
					a = (Point) points.elementAt(i);

					for (int j = i + 1; j < len; ++j) {
						b = (Point) points.elementAt(j);
						if (a.x > b.x) {
							points.setElementAt(a, j);
							points.setElementAt(b, i);
							a = b;
						}
					}
				}
			}

			this.points = points;
			this.head = head;
			segments = new ObjectVector[points.size()];

			int n;
			for (n = 0; n < segments.length; ++n) {
				segments[n] = new ObjectVector();
			}

			head.parent = -1;
			segments[0].addElement(head);
			int current = -1;
			int found = 0;

			// Each round adds one path; with loop they go in list order from the previous point,
			// otherwise to a random point still marked -1, starting at the head.
			while (found < points.size()) {
				int sx = head.x;
				int sy = head.y;
				if (loop && current != -1) {
					Point prev = (Point) points.elementAt(current);
					sx = prev.x;
					sy = prev.y;
				}

				if (!loop) {
					int count = 0;

					int i;
					for (i = 0; i < points.size(); ++i) {
						Point p = (Point) points.elementAt(i);
						if (p.kind == -1) {
							++count;
						}
					}

					current = -1;
					if (count != 0) {
						i = MathUtil.random(count);
						int j = 0;

						for (int k = 0; k < points.size(); ++k) {
							Point candidate = (Point) points.elementAt(k);
							if (candidate.kind == -1) {
								if (i == j) {
									candidate.kind = 0;
									current = k;
									break;
								}

								++j;
							}
						}
					}
				} else {
					++current;
				}

				// The first new point links to the last element already stored, or index 0 in the
				// first segment, so each point joins its predecessor.
				int storeIdx = segments[current].size() - 1;
				Point pt = (Point) points.elementAt(current);
				int dx = pt.x - sx;
				int dy = pt.y - sy;
				int angle = MathUtil.angle(dx, -dy);
				int stepLen = MathUtil.random(15) + 10;

				for (int step = 0; true; ++step) {
					int rot = 0;
					if (step != 0) {
						rot = angle - 5 + MathUtil.random(10);
					}

					rot = MathUtil.wrap(rot);
					// cos and sin are scaled by 1024, so the >>10 brings offsets back to pixels.
					int ox = stepLen * step * MathUtil.cos(rot);
					int oy = -(stepLen * step * MathUtil.sin(rot));
					ox >>= 10;
					oy >>= 10;
					Point seg = new Point(sx + ox, sy + oy, storeIdx++);
					segments[current].addElement(seg);
					// A path stops once it gets within 20 of the target distance from its start.
					if (MathUtil.distance(sx, sy, sx + ox, sy + oy) >= MathUtil.distance(sx, sy, pt.x, pt.y) - 20) {
						++found;
						break;
					}
				}
			}

			Point point;
			for (n = 0; n < segments.length; ++n) {
				int size = segments[n].size();
				point = (Point) points.elementAt(n);
				point.parent = (byte) (segments[n].size() - 1);
				point.kind = -1;
				// An exact copy of the target point closes the path as a kind -1 line.
				Point a = new Point(point.x, point.y, point.parent);
				a.kind = -1;
				segments[n].addElement(a);

				for (int j = 1; j < size; ++j) {
					Point b = (Point) segments[n].elementAt(j);
					int numSub = MathUtil.random(2);

					for (int k = 0; k < numSub; ++k) {
						int subAngle = 180 + MathUtil.random(180);
						int subLen = 5 + MathUtil.random(10);
						int ox = subLen * MathUtil.cos(MathUtil.wrap(subAngle));
						int oy = -(subLen * MathUtil.sin(MathUtil.wrap(subAngle)));
						ox >>= 10;
						oy >>= 10;
						// Branch points link to step j and are kind 0, so they are drawn in
						// colors[0] only.
						Point branch = new Point(b.x + ox, b.y + oy, j);
						branch.kind = 0;
						segments[n].addElement(branch);
					}
				}
			}
		}
	}

	public final void update() {
		if (head == null) {
			pending.addElement(this);
		} else {
			try {
				if (GameCanvas.frameCounter % 2 == 1) {
					Point point = null;
					// Kinds and parents are reset first, because the non-loop build picks only
					// points still marked -1.
					head.parent = -1;
					head.kind = -1;

					for (int i = 0; i < points.size(); ++i) {
						point = (Point) points.elementAt(i);
						point.kind = -1;
						point.parent = -1;
					}

					// Time is in hundredths of a second, so the head advances to the next point
					// about every 300 ms and that point leaves the list.
					if (loop && fading && points.size() > 1 && System.currentTimeMillis() / 10L - lastStepTime > 30L) {
						lastStepTime = System.currentTimeMillis() / 10L;
						head = (Point) points.elementAt(0);
						points.removeElementAt(0);
					}

					buildSegments(points, head, loop);
					// stepCount rises by one per rebuild, so the fifth rebuild also removes the
					// effect.
					if (stepCount > 3) {
						drawLimit = 7;
						active.removeElement(this);
					}

					++stepCount;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public final void draw(Graphics g) {
		Point point = null;
		drawn = 0;
		++frame;
		if (frame >= 12) {
			frame = 0;
		}

		if (segments != null) {
			for (int i = 0; i < segments.length; ++i) {
				for (int j = 0; j < segments[i].size(); ++j) {
					point = (Point) segments[i].elementAt(j);
					// Only points whose parent index falls inside the segment are drawn, which
					// excludes the head at -1.
					if (point.parent >= 0 && point.parent < segments[i].size()) {
						Point target = (Point) segments[i].elementAt(point.parent);
						if (GameCanvas.isVisible(point.x, point.y) && GameCanvas.isVisible(target.x, target.y)) {
							g.setColor(colors[0]);
							g.drawLine(point.x, point.y, target.x, target.y);
							if (point.kind == -1) {
								g.setColor(colors[1]);
								g.drawLine(point.x - 1, point.y, target.x - 1, target.y);
								if (loop && fading) {
									g.drawLine(point.x + 1, point.y, target.x + 1, target.y);
								}
							}
						}

						// drawn counts lines even off screen; each draw stops at drawLimit and
						// raises it by 7, so the first draw shows 7 lines, the next 14.
						if (loop && fading) {
							++drawn;
							if (drawn >= drawLimit) {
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
