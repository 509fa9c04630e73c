package game;

import game.angelchip.main.AngelChip;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class EffectAnim extends Effect {

    private short effectId;
    private EffectData effectData;
    private int posX;
    private int posY;
    private int frameIndex;
    private int loopCount;
    private byte repeatCount;
    private long expireAt;
    private static EffectDef[] effectDefs;
    private static ObjectCache dataCache;
    private static ObjectCache defCache;
    private boolean endless;

    static {
        Static.regClass(51);
        cinitclone();
    }

    public EffectAnim() {
        repeatCount = 0;
        expireAt = 0L;
    }

    private static void initCaches() {
        effectDefs = new EffectDef[20];
        dataCache = new ObjectCache();
        defCache = new ObjectCache();
    }

    public static void cinitclone() {
        initCaches();
    }

    public static void spawn(short effectId, int posX, int posY, byte repeatCount, short durationSec, int loopCount) {
        EffectAnim anim = new EffectAnim();
        anim.effectId = effectId;
        anim.posX = posX;
        anim.posY = posY;
        anim.repeatCount = repeatCount;
        if (anim.repeatCount < 0) {
            anim.endless = true;
        } else {
            anim.endless = false;
        }
        if (durationSec > 0) {
            anim.expireAt = System.currentTimeMillis() + durationSec * 1000;
        } else {
            anim.expireAt = -1L;
        }
        anim.loopCount = loopCount;
        Effect.active.addElement(anim);
    }

    private EffectDef currentDef() {
        return EffectAnim.effectDefs[effectId];
    }

    public final void draw(GameGraphics g) {
        if (effectData == null || effectData.image == null) {
            return;
        }
        if (currentDef().sequence == null) {
            return;
        }
        EffectFrame frame = currentDef().frames[currentDef().sequence[frameIndex]];
        for (int part = 0; part < frame.offsetX.length; part++) {
            EffectPart p = currentDef().parts[frame.partIndex[part]];
            // Positive value draws as is, otherwise mirrored
            if (loopCount > 0) {
                g.drawRegion(effectData.image, p.srcX, p.srcY, p.width, p.height, 0, posX + frame.offsetX[part], posY + frame.offsetY[part] - 1, 20);
            } else {
                g.drawRegion(effectData.image, p.srcX, p.srcY, p.width, p.height, 2, posX - frame.offsetX[part], posY + frame.offsetY[part] - 1, 24);
            }
        }
    }

    public final void update() {
        try {
            effectDefs[effectId] = (EffectDef) defCache.get(String.valueOf(effectId));
            if (effectDefs[effectId] == null) {
                effectDefs[effectId] = new EffectDef();
                defCache.put(String.valueOf(effectId), effectDefs[effectId]);
                currentDef().lastRequestMs = System.currentTimeMillis();
                NetworkSender.getInstance().requestEffect((byte) 1, effectId);
            } else if (currentDef().sequence == null) {
                if (System.currentTimeMillis() - currentDef().lastRequestMs > 3000L) {
                    currentDef().lastRequestMs = System.currentTimeMillis();
                    NetworkSender.getInstance().requestEffect((byte) 1, effectId);
                }
            }
            if (currentDef().sequence != null) {
                effectData = (EffectData) dataCache.get(String.valueOf(effectId));
                if (effectData == null) {
                    effectData = new EffectData();
                    dataCache.put(String.valueOf(effectId), effectData);
                    effectData.image = ImageLoader.createImage(ResourceLoader.load("effauto " + effectId));
                    if (effectData.image == null) {
                        effectData.lastRequestMs = System.currentTimeMillis();
                        NetworkSender.getInstance().requestEffect((byte) 0, effectId);
                    }
                } else if (effectData.image == null) {
                    if (System.currentTimeMillis() - effectData.lastRequestMs > 6000L) {
                        effectData.lastRequestMs = System.currentTimeMillis();
                        NetworkSender.getInstance().requestEffect((byte) 0, effectId);
                    }
                }
            }
            if (effectData == null || effectData.image == null) {
                return;
            }
            if (currentDef().sequence == null) {
                return;
            }
            frameIndex++;
            if (frameIndex >= currentDef().sequence.length) {
                if (expireAt != -1L) {
                    if (expireAt - System.currentTimeMillis() <= 0L) {
                        Effect.active.removeElement(this);
                    } else {
                        frameIndex = 0;
                    }
                } else if (!endless) {
                    repeatCount--;
                    if (repeatCount <= 0) {
                        Effect.active.removeElement(this);
                    } else {
                        frameIndex = 0;
                    }
                } else {
                    frameIndex = 0;
                }
            }
            effectData.lastUsedMs = System.currentTimeMillis();
            currentDef().lastUsedMs = effectData.lastUsedMs;
        } catch (Exception e) {
            System.out.println("Err update effauto:" + e.toString());
        }
    }

    public static void loadDef(short effectId, byte[] rawData) {
        EffectDef def = (EffectDef) defCache.get(String.valueOf(effectId));
        if (def == null || def.sequence == null) {
            def = parseDef(rawData);
            if (def != null) {
                defCache.put(String.valueOf(effectId), def);
            }
        }
    }

    private static EffectDef parseDef(byte[] rawData) {
        try {
            EffectDef def = new EffectDef();
            ByteArrayInputStream bais = new ByteArrayInputStream(rawData);
            DataInputStream dis = new DataInputStream(bais);
            int partCount = dis.readByte();
            def.parts = new EffectPart[partCount];
            for (int i = 0; i < def.parts.length; i++) {
                def.parts[i] = new EffectPart();
                dis.readByte();
                def.parts[i].srcX = dis.readUnsignedByte();
                def.parts[i].srcY = dis.readUnsignedByte();
                def.parts[i].width = dis.readUnsignedByte();
                def.parts[i].height = dis.readUnsignedByte();
            }
            int frameCount = dis.readShort();
            def.frames = new EffectFrame[frameCount];
            for (int i = 0; i < def.frames.length; i++) {
                def.frames[i] = new EffectFrame();
                int framePartCount = dis.readByte();
                def.frames[i].offsetX = new short[framePartCount];
                def.frames[i].offsetY = new short[framePartCount];
                def.frames[i].partIndex = new byte[framePartCount];
                for (int i2 = 0; i2 < framePartCount; i2++) {
                    def.frames[i].offsetX[i2] = dis.readShort();
                    def.frames[i].offsetY[i2] = dis.readShort();
                    def.frames[i].partIndex[i2] = dis.readByte();
                }
            }
            int seqLen = dis.readShort();
            def.sequence = new short[seqLen];
            for (int i = 0; i < seqLen; i++) {
                def.sequence[i] = dis.readShort();
            }
            return def;
        } catch (Exception e) {
            return null;
        }
    }

    public static void loadData(byte effectId, byte[] rawData) {
        EffectData data = (EffectData) dataCache.get(String.valueOf(effectId));
        if (data == null) {
            data = new EffectData();
            dataCache.put(String.valueOf(effectId), data);
        }
        data.image = ImageLoader.createImage(rawData);
        if (AngelChip.mode != 1) {
            ResourceLoader.save("effauto " + effectId, rawData);
        }
    }

    public static void purgeData() {
        try {
            Enumeration enumeration = dataCache.keys();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                EffectData data = (EffectData) dataCache.get(key);
                if (System.currentTimeMillis() - data.lastUsedMs > 60000L) {
                    dataCache.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void purgeDefs() {
        try {
            Enumeration enumeration = defCache.keys();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                EffectDef def = (EffectDef) defCache.get(key);
                if (System.currentTimeMillis() - def.lastUsedMs > 600000L) {
                    defCache.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void clears() {
        effectDefs = null;
        dataCache = null;
        defCache = null;
    }
}
