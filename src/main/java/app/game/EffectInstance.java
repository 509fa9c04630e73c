/*
 * Plays animated effects at a position. spawn adds an instance to the shared active list; update
 * loads the effect's frame definition and image on demand and steps through its frame sequence;
 * render draws the current frame from slices of the image. Definitions and images sit in two
 * static caches keyed by the id as text. Missing ones are requested with requestEffect, kind 1 for
 * the definition and kind 0 for the image, and stored by loadDef and loadState. purgeDefs and
 * purgeStates drop entries unused for 10 minutes or 60 seconds, and clears drops all three static
 * stores until cinitclone recreates them.
 */
package app.game;

import app.game.angelchip.main.AngelChip;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class EffectInstance extends EffectList {
    private short effectId;
    private EffectSprite effectState;
    private int posX;
    private int posY;
    private int frameIndex;
    private int direction;
    /**
     * Remaining plays for a counted effect; ignored when expireAt or endless decides the end.
     */
    private byte lifeCount = 0;
    /**
     * -1 when no duration was given; otherwise the time from which a looping effect is removed.
     */
    private long expireAt = 0L;
    /**
     * Has 20 slots indexed directly by effect id, so ids run from 0 to 19; update refills the slot
     * from defCache on every call.
     */
    private static EffectDef[] effectDefs;
    private static ObjectCache stateCache;
    private static ObjectCache defCache;
    private boolean endless;

    private EffectDef currentDef() {
        return effectDefs[this.effectId];
    }

    // Layout: slice table, frame table (parts of offset and slice index), then the frame sequence.
    private static EffectDef parseDef(byte[] data) {
        EffectDef def;
        try {
            def = new EffectDef();
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(stream);
            // The slice count is a signed byte, so a negative count throws and the method returns
            // null, as any read past the end of data does.
            def.slices = new EffectSlice[input.readByte()];

            int i;
            for (i = 0; i < def.slices.length; ++i) {
                def.slices[i] = new EffectSlice();
                // The first byte of each slice entry is read and discarded.
                input.readByte();
                def.slices[i].x = input.readUnsignedByte();
                def.slices[i].y = input.readUnsignedByte();
                def.slices[i].width = input.readUnsignedByte();
                def.slices[i].height = input.readUnsignedByte();
            }

            def.frames = new EffectFrame[input.readShort()];

            for (i = 0; i < def.frames.length; ++i) {
                def.frames[i] = new EffectFrame();
                int partCount = input.readByte();
                def.frames[i].offsetX = new short[partCount];
                def.frames[i].offsetY = new short[partCount];
                def.frames[i].sliceIndex = new byte[partCount];

                for (int part = 0; part < partCount; ++part) {
                    def.frames[i].offsetX[part] = input.readShort();
                    def.frames[i].offsetY[part] = input.readShort();
                    def.frames[i].sliceIndex[part] = input.readByte();
                }
            }

            short sequenceLength = input.readShort();
            def.sequence = new short[sequenceLength];

            for (int step = 0; step < sequenceLength; ++step) {
                def.sequence[step] = input.readShort();
            }
        } catch (Exception ignored) {
            // Malformed or truncated data yields null, which loadDef ignores, leaving the earlier
            // cache entry in place.
            return null;
        }

        return def;
    }

    // A negative count repeats forever; a positive duration in seconds overrides the count.
    public static void spawn(short id, int x, int y, byte count, short seconds, int facing) {
        EffectInstance effect;
        (effect = new EffectInstance()).effectId = id;
        effect.posX = x;
        effect.posY = y;
        effect.lifeCount = count;
        // A count of 0 is not endless; update decrements it to -1 at the first sequence end and
        // removes the effect, so 0 plays the same as 1.
        if (effect.lifeCount < 0) {
            effect.endless = true;
        } else {
            effect.endless = false;
        }

        if (seconds > 0) {
            // seconds is a short, so the product fits an int: 32767 s gives 32767000 ms.
            effect.expireAt = System.currentTimeMillis() + seconds * 1000;
        } else {
            effect.expireAt = -1L;
        }

        effect.direction = facing;
        // The new instance has no definition or image yet; its first update starts loading them.
        EffectList.active.addElement(effect);
    }

    public final void render(GameGraphics graphics) {
        // Nothing is drawn until update has found both the image and a parsed sequence.
        if (this.effectState != null && this.effectState.image != null && this.currentDef().sequence != null) {
            EffectFrame frame = this.currentDef().frames[this.currentDef().sequence[this.frameIndex]];

            for (int part = 0; part < frame.offsetX.length; ++part) {
                EffectDef def = this.currentDef();
                byte sliceIndex = frame.sliceIndex[part];
                EffectSlice slice = def.slices[sliceIndex];
                // A positive direction draws each slice as stored with anchor 20; otherwise
                // transform 2 and anchor 24 are used and x offsets are subtracted from posX,
                // placing the parts on the opposite side.
                if (this.direction > 0) {
                    graphics.drawRegion(this.effectState.image, slice.x, slice.y, slice.width, slice.height, 0, this.posX + frame.offsetX[part], this.posY + frame.offsetY[part] - 1, 20);
                } else {
                    graphics.drawRegion(this.effectState.image, slice.x, slice.y, slice.width, slice.height, 2, this.posX - frame.offsetX[part], this.posY + frame.offsetY[part] - 1, 24);
                }
            }

        }
    }

    public final void update() {
        try {
            // Re-reading from defCache on each call picks up a definition stored by loadDef and
            // notices one dropped by purgeDefs, which is then requested again.
            this.effectDefs[this.effectId] = (EffectDef) defCache.get(String.valueOf(this.effectId));
            if (this.effectDefs[this.effectId] == null) {
                // The empty placeholder stops other instances of the same id from sending their
                // own request; its null sequence marks it as pending.
                this.effectDefs[this.effectId] = new EffectDef();
                defCache.put(String.valueOf(this.effectId), this.effectDefs[this.effectId]);
                this.currentDef().requestTime = System.currentTimeMillis();
                PacketSender.getInstance().requestEffect((byte) 1, this.effectId);
            } else if (this.currentDef().sequence == null && System.currentTimeMillis() - this.currentDef().requestTime > 3000L) {
                this.currentDef().requestTime = System.currentTimeMillis();
                PacketSender.getInstance().requestEffect((byte) 1, this.effectId);
            }

            if (this.currentDef().sequence != null) {
                this.effectState = (EffectSprite) stateCache.get(String.valueOf(this.effectId));
                if (this.effectState == null) {
                    this.effectState = new EffectSprite();
                    stateCache.put(String.valueOf(this.effectId), this.effectState);
                    // Local storage is tried first under the name loadState saves to; the image is
                    // requested only when that gives nothing.
                    this.effectState.image = Bitmaps.decode(Storage.load((new StringBuffer("effauto ")).append(this.effectId).toString()));
                    if (this.effectState.image == null) {
                        this.effectState.requestTime = System.currentTimeMillis();
                        PacketSender.getInstance().requestEffect((byte) 0, this.effectId);
                    }
                } else if (this.effectState.image == null && System.currentTimeMillis() - this.effectState.requestTime > 6000L) {
                    this.effectState.requestTime = System.currentTimeMillis();
                    PacketSender.getInstance().requestEffect((byte) 0, this.effectId);
                }
            }

            if (this.effectState != null && this.effectState.image != null && this.currentDef().sequence != null) {
                // The index advances before the end check and is reset or the effect removed at
                // the end, so a drawn instance reads a valid step.
                ++this.frameIndex;
                if (this.frameIndex >= this.currentDef().sequence.length) {
                    // With a duration the count is ignored: the sequence repeats and expiry is
                    // only checked at its end, so an effect can outlast its duration by up to one
                    // pass.
                    if (this.expireAt != -1L) {
                        if (this.expireAt - System.currentTimeMillis() <= 0L) {
                            EffectList.active.removeElement(this);
                        } else {
                            this.frameIndex = 0;
                        }
                    } else if (!this.endless) {
                        // Example: a count of 2 plays the sequence through, drops to 1 and
                        // restarts, then drops to 0 and is removed.
                        --this.lifeCount;
                        if (this.lifeCount <= 0) {
                            EffectList.active.removeElement(this);
                        } else {
                            this.frameIndex = 0;
                        }
                    } else {
                        this.frameIndex = 0;
                    }
                }

                // lastUsed is stamped only while the effect animates, and the purge methods
                // measure against it.
                this.effectState.lastUsed = System.currentTimeMillis();
                this.currentDef().lastUsed = this.effectState.lastUsed;
            }
        } catch (Exception error) {
            // Errors, such as an id outside 0 to 19, are printed and the tick is skipped.
            System.out.println((new StringBuffer("Err update effauto:")).append(error.toString()).toString());
        }

    }

    public static void loadDef(short id, byte[] data) {
        EffectDef def;
        // Only a missing definition or one still waiting for its sequence is replaced, so a
        // definition that has already loaded is never overwritten.
        if ((def = (EffectDef) defCache.get(String.valueOf(id))) == null || def.sequence == null) {
            EffectDef parsed = parseDef(data);
            if (parsed != null) {
                defCache.put(String.valueOf(id), parsed);
            }
        }

    }

    public static void loadState(byte id, byte[] data) {
        EffectSprite sprite;
        // An image may arrive before any instance asked for it, so the sprite is created here if
        // absent.
        if ((sprite = (EffectSprite) stateCache.get(String.valueOf(id))) == null) {
            sprite = new EffectSprite();
            stateCache.put(String.valueOf(id), sprite);
        }

        sprite.image = Bitmaps.decode(data);
        // Except when runMode is 1, the raw bytes are saved so a later update can read the image
        // from storage instead of requesting it.
        if (AngelChip.runMode != 1) {
            Storage.save((new StringBuffer("effauto ")).append(id).toString(), data);
        }

    }

    public static void purgeStates() {
        try {
            Enumeration keys = stateCache.keys();

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                EffectSprite sprite = (EffectSprite) stateCache.get(key);
                // A sprite is dropped after 60 s without use; an exception during the walk is
                // swallowed and the purge stops there.
                if (System.currentTimeMillis() - sprite.lastUsed > 60000L) {
                    stateCache.remove(key);
                }
            }
        } catch (Exception ignored) {
        }

    }

    public static void purgeDefs() {
        try {
            Enumeration keys = defCache.keys();

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                EffectDef def = (EffectDef) defCache.get(key);
                // 600000 ms is 10 minutes.
                if (System.currentTimeMillis() - def.lastUsed > 600000L) {
                    defCache.remove(key);
                }
            }
        } catch (Exception ignored) {
        }

    }

    public static void clears() {
        effectDefs = null;
        stateCache = null;
        defCache = null;
    }

    private static void initCaches() {
        effectDefs = new EffectDef[20];
        stateCache = new ObjectCache();
        defCache = new ObjectCache();
    }

    static {
        Static.regClass(51);
        cinitclone();
    }

    public static void cinitclone() {
        initCaches();
    }
}
