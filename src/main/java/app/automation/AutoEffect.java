/*
 * Plays frame-sequence animations whose layout data and sprite sheet arrive on demand from the
 * server. spawn queues an instance in EffectBase.effects. Each update looks up the shared data and
 * image by effect id in two string-keyed tables, requests whatever is missing, retries after a
 * timeout, and advances one frame per call only once both are present. loadEffectData and
 * loadEffectImage store the replies in those same tables, so the next update picks them up. draw
 * renders the current frame, and the prune methods drop entries unused for 60 s (images) or 10
 * minutes (data).
 */
package app.automation;

import app.automation.angelchip.main.AngelChip;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class AutoEffect extends EffectBase {

	private short effectId;
	private byte loopCount;
	private boolean infinite;
	private long expireTime;
	private int direction;
	/**
	 * Has 20 slots indexed directly by effectId, so ids must lie in 0 to 19; each update refreshes
	 * its slot from dataCache.
	 */
	private static EffectData[] effectDataCache;
	private static ObjectTable imageCache;
	private static ObjectTable dataCache;
	private int baseX;
	private int baseY;
	private EffectImage effectImage;
	private int frameIndex;

	static {
		Static.regClass(51);
		cinitclone();
	}

	public AutoEffect() {
		this.loopCount = 0;
		this.expireTime = 0L;
	}

	private static void initCaches() {
		AutoEffect.effectDataCache = new EffectData[20];
		AutoEffect.imageCache = new ObjectTable();
		AutoEffect.dataCache = new ObjectTable();
	}

	public static void cinitclone() {
		initCaches();
	}

	/**
	 * A negative loops value plays forever. A positive lifetime, in seconds, sets an absolute
	 * expiry that overrides the loop count, so lifetime 3 gives now plus 3000 ms.
	 */
	public static void spawn(final short id, final int x, final int y,
			final byte loops, final short lifetime, final int direction) {
		final AutoEffect effect = new AutoEffect();
		effect.effectId = id;
		effect.baseX = x;
		effect.baseY = y;
		effect.loopCount = loops;
		if (effect.loopCount < 0) {
			effect.infinite = true;
		} else {
			effect.infinite = false;
		}
		if (lifetime > 0) {
			effect.expireTime = System.currentTimeMillis() + lifetime * 1000;
		} else {
			effect.expireTime = -1L;
		}
		effect.direction = direction;
		EffectBase.effects.addElement(effect);
	}

	private EffectData currentData() {
		return AutoEffect.effectDataCache[this.effectId];
	}

	/**
	 * Nothing is drawn until the image and the sequence have arrived. frameIndex selects a part,
	 * and each of that part's sprites draws one frame rectangle at its offset.
	 */
	public final void draw(final Painter painter) {
		if (this.effectImage == null || this.effectImage.image == null
				|| this.currentData().sequence == null) {
			return;
		}
		final EffectPart part = this.currentData().parts[this.currentData().sequence[this.frameIndex]];
		for (int i = 0; i < part.offsetX.length; ++i) {
			final EffectData data = this.currentData();
			final byte frameId = part.frameIds[i];
			final EffectFrame frame = data.frames[frameId];
			// For direction 0 or below, the x offsets are subtracted from baseX and transform 2
			// with anchor 24 is used, mirroring the layout.
			if (this.direction > 0) {
				painter.drawRegion(this.effectImage.image, frame.x,
						frame.y, frame.width, frame.height, 0, this.baseX
								+ part.offsetX[i], this.baseY
								+ part.offsetY[i] - 1, 20);
			} else {
				painter.drawRegion(this.effectImage.image, frame.x,
						frame.y, frame.width, frame.height, 2, this.baseX
								- part.offsetX[i], this.baseY
								+ part.offsetY[i] - 1, 24);
			}
		}
	}

	public final void update() {
		try {
			AutoEffect.effectDataCache[this.effectId] = (EffectData) AutoEffect.dataCache
					.get(String.valueOf(this.effectId));
			// A missing entry becomes an empty placeholder at once, so the data is requested at
			// most once per 3 s rather than on every frame.
			if (AutoEffect.effectDataCache[this.effectId] == null) {
				AutoEffect.effectDataCache[this.effectId] = new EffectData();
				AutoEffect.dataCache.put(String
						.valueOf(this.effectId),
						AutoEffect.effectDataCache[this.effectId]);
				this.currentData().requestTime = System
						.currentTimeMillis();
						PacketSender.getInstance().requestEffect((byte) 1,
						this.effectId);
			} else if (this.currentData().sequence == null
							&& System.currentTimeMillis()
									- this.currentData().requestTime > 3000L) {
				this.currentData().requestTime = System
						.currentTimeMillis();
				PacketSender.getInstance().requestEffect((byte) 1,
						this.effectId);
			}
			if (this.currentData().sequence != null) {
				this.effectImage = (EffectImage) AutoEffect.imageCache
						.get(String.valueOf(this.effectId));
				if (this.effectImage == null) {
					this.effectImage = new EffectImage();
					AutoEffect.imageCache.put(String
							.valueOf(this.effectId), this.effectImage);
					// The image is first read from Storage under the same key that loadEffectImage
					// writes; only when that yields nothing is it requested, and the request is
					// then retried every 6 s.
					this.effectImage.image = ImageLoader
							.createImage(Storage
									.load(new StringBuffer(
											"effauto ").append(this.effectId).toString()));
					if (this.effectImage.image == null) {
						this.effectImage.requestTime = System
								.currentTimeMillis();
								PacketSender.getInstance().requestEffect((byte) 0,
								this.effectId);
					}
				} else if (this.effectImage.image == null
			            && System.currentTimeMillis() - this.effectImage.requestTime > 6000L) {
					this.effectImage.requestTime = System
							.currentTimeMillis();
					PacketSender.getInstance().requestEffect((byte) 0,
							this.effectId);
				}
			}
			// While not ready, the frame stays where it is and lastUsed is not stamped.
			if (this.effectImage == null
					|| this.effectImage.image == null
					|| this.currentData().sequence == null) {
				return;
			}
			++this.frameIndex;
			// On wrap an expiry takes precedence. Otherwise finite effects count down, so loops 2
			// plays twice and loops 0 or 1 plays once.
			if (this.frameIndex >= this.currentData().sequence.length) {
				if (this.expireTime != -1L) {
					if (this.expireTime - System.currentTimeMillis() <= 0L) {
						EffectBase.effects
								.removeElement(this);
					} else {
						this.frameIndex = 0;
					}
				} else if (!this.infinite) {
					--this.loopCount;
					if (this.loopCount <= 0) {
						EffectBase.effects
								.removeElement(this);
					} else {
						this.frameIndex = 0;
					}
				} else {
					this.frameIndex = 0;
				}
			}
			// Stamping lastUsed on both entries keeps them from being pruned while the effect
			// plays.
			this.currentData().lastUsed = this.effectImage.lastUsed = System
					.currentTimeMillis();
		} catch (Exception e) {
			System.out.println(new StringBuffer("Err update effauto:")
					.append(e.toString()).toString());
		}
	}

	public static void loadEffectData(final short effectId,
			final byte[] data) {
		EffectData cacheData = (EffectData) AutoEffect.dataCache
				.get(String.valueOf(effectId));
		// Only a missing entry or a still-empty placeholder is replaced. A failed parse leaves the
		// entry as it was, so update requests it again after 3 s.
		if (cacheData == null || cacheData.sequence == null) {
			cacheData = parseEffectData(data);
			if (cacheData != null)
				AutoEffect.dataCache.put(
						String.valueOf(effectId), cacheData);
		}
	}

	/**
	 * The layout is a byte frame count, then per frame one skipped byte and x, y, width, height as
	 * unsigned bytes. Next comes a short part count, then per part a byte sprite count and that
	 * many of short x, short y, byte frame id. Last comes a short sequence length and that many
	 * short part indices. Any read error, including a negative count, returns null.
	 */
	private static EffectData parseEffectData(final byte[] data) {
		try {
			final EffectData effectData = new EffectData();
			final ByteArrayInputStream bais = new ByteArrayInputStream(data);
			final DataInputStream dis = new DataInputStream(bais);
			effectData.frames = new EffectFrame[dis.readByte()];
			for (int i = 0; i < effectData.frames.length; ++i) {
				effectData.frames[i] = new EffectFrame();
				dis.readByte();
				effectData.frames[i].x = dis
						.readUnsignedByte();
				effectData.frames[i].y = dis
						.readUnsignedByte();
				effectData.frames[i].width = dis
						.readUnsignedByte();
				effectData.frames[i].height = dis
						.readUnsignedByte();
			}
			effectData.parts = new EffectPart[dis.readShort()];
			for (int i = 0; i < effectData.parts.length; ++i) {
				effectData.parts[i] = new EffectPart();
				final byte partCount = dis.readByte();
				effectData.parts[i].offsetX = new short[partCount];
				effectData.parts[i].offsetY = new short[partCount];
				effectData.parts[i].frameIds = new byte[partCount];
				for (int b = 0; b < partCount; ++b) {
					effectData.parts[i].offsetX[b] = dis.readShort();
					effectData.parts[i].offsetY[b] = dis.readShort();
					effectData.parts[i].frameIds[b] = dis.readByte();
				}
			}
			final short numFrames = dis.readShort();
			effectData.sequence = new short[numFrames];
			for (int i = 0; i < numFrames; ++i) {
				effectData.sequence[i] = dis.readShort();
			}
			return effectData;
		} catch (Exception e) {
			return null;
		}
	}

	public static void loadEffectImage(final byte effectId,
			final byte[] data) {
		EffectImage effectImage = (EffectImage) AutoEffect.imageCache
				.get(String.valueOf(effectId));
		if (effectImage == null) {
			effectImage = new EffectImage();
			AutoEffect.imageCache.put(
					String.valueOf(effectId), effectImage);
		}
		effectImage.image = ImageLoader.createImage(data);
		// The bytes are kept in Storage except in run mode 1, so a later update can reload them
		// without a request.
		if (AngelChip.runMode != 1){
			Storage.save(new StringBuffer("effauto ")
					.append(effectId).toString(), data);
		}
	}

	/**
	 * Images idle for more than 60 s are dropped; a later update reloads the image from Storage or
	 * requests it again. Errors are ignored.
	 */
	public static void pruneImages() {
		try {
			final Enumeration keys = AutoEffect.imageCache.keys();
			while (keys.hasMoreElements()) {
				final String key = (String) keys.nextElement();
				final EffectImage effectImage = (EffectImage) AutoEffect.imageCache
						.get(key);
				if (System.currentTimeMillis() - effectImage.lastUsed > 60000L) {
					AutoEffect.imageCache.remove(key);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Data idle for more than 600000 ms (10 minutes) is dropped; errors are ignored.
	 */
	public static void pruneData() {
		try {
			final Enumeration keys = AutoEffect.dataCache.keys();
			while (keys.hasMoreElements()) {
				final String key = (String) keys.nextElement();
				final EffectData data = (EffectData) AutoEffect.dataCache
						.get(key);
				if (System.currentTimeMillis() - data.lastUsed > 600000L) {
					AutoEffect.dataCache.remove(key);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * After this every cache is null, so cinitclone must run before effects are updated or loaded
	 * again.
	 */
	public static void clears() {
		AutoEffect.effectDataCache = null;
		AutoEffect.imageCache = null;
		AutoEffect.dataCache = null;
	}

}
