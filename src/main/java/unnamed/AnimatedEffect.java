package unnamed;

import angelchip.main.AngelChip;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class AnimatedEffect extends EffectManager {
    private short effectId;
    private EffectData instance;
    private int x;
    private int y;
    private byte loopsLeft = 0;
    private boolean infinite;
    private long expireTime = 0L;
    private int direction;
    private int frameIndex;
    private static EffectTemplate[] templates;
    private static ObjectCache instances;
    private static ObjectCache templateCache;

    static {
        Static.regClass(51);
        cinitclone();
    }

    private static void initCaches() {
        AnimatedEffect.templates = new EffectTemplate[20];
        instances = new ObjectCache();
        templateCache = new ObjectCache();
    }
    public static void cinitclone() { initCaches(); }

    public static void spawn(short effectId, int x, int y, byte loops, short durationSec, int direction) {
        AnimatedEffect effect = new AnimatedEffect();
        effect.effectId = effectId;
        effect.x = x;
        effect.y = y;
        effect.loopsLeft = loops;
        if (effect.loopsLeft < 0) {
            effect.infinite = true;
        } else {
            effect.infinite = false;
        }
        if (durationSec > 0) {
            effect.expireTime = System.currentTimeMillis() + durationSec * 1000;
        } else {
            effect.expireTime = -1L;
        }
        effect.direction = direction;
        EffectManager.effects.addElement(effect);
    }

    private EffectTemplate template() { return templates[effectId]; }

    public final void draw(Renderer r) {
        if (instance == null || instance.image == null || template().sequence == null) {
            return;
        }
        EffectFrames frame = template().frames[template().sequence[frameIndex]];
        for (int i = 0; i < frame.dx.length; i++) {
            EffectPart part = template().parts[frame.partIndex[i]];
            if (direction > 0) {
                r.drawPart(instance.image, part.srcX, part.srcY, part.width, part.height, 0, x + frame.dx[i], y + frame.dy[i] - 1, 20);
            } else {
                r.drawPart(instance.image, part.srcX, part.srcY, part.width, part.height, 2, x - frame.dx[i], y + frame.dy[i] - 1, 24);
            }
        }
    }

    public final void update() {
        try {
            templates[effectId] = (EffectTemplate) templateCache.get(String.valueOf(effectId));
            if (templates[effectId] == null) {
                templates[effectId] = new EffectTemplate();
                templateCache.put(String.valueOf(effectId), templates[effectId]);
                template().lastRequest = System.currentTimeMillis();
                ServerConnection.instance().send((byte)1, effectId);
            } else if (template().sequence == null && System.currentTimeMillis() - template().lastRequest > 3000L) {
                template().lastRequest = System.currentTimeMillis();
                ServerConnection.instance().send((byte)1, effectId);
            }
            if (template().sequence != null) {
                instance = (EffectData) instances.get(String.valueOf(effectId));
                if (instance == null) {
                    instance = new EffectData();
                    instances.put(String.valueOf(effectId), instance);
                    instance.image = ImageDecoder.decode(FileStore.load("effauto " + effectId));
                    if (instance.image == null) {
                        instance.failedAt = System.currentTimeMillis();
                        ServerConnection.instance().send((byte)0, effectId);
                    }
                } else if (instance.image == null && System.currentTimeMillis() - instance.failedAt > 6000L) {
                    instance.failedAt = System.currentTimeMillis();
                    ServerConnection.instance().send((byte)0, effectId);
                }
            }
            if (instance == null || instance.image == null || template().sequence == null) {
                return;
            }
            frameIndex++;
            if (frameIndex >= template().sequence.length) {
                if (expireTime != -1L) {
                    if (expireTime - System.currentTimeMillis() <= 0L) {
                        EffectManager.effects.removeElement(this);
                    } else {
                        frameIndex = 0;
                    }
                } else if (!infinite) {
                    loopsLeft--;
                    if (loopsLeft <= 0) {
                        EffectManager.effects.removeElement(this);
                    } else {
                        frameIndex = 0;
                    }
                } else {
                    frameIndex = 0;
                }
            }
            instance.lastAccess = System.currentTimeMillis();
            template().lastUsed = instance.lastAccess;
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("Err update effauto:").append(ex.toString()).toString());
        }
    }

    public static void loadTemplate(short effectId, byte[] data) {
        EffectTemplate existing = (EffectTemplate) templateCache.get(String.valueOf(effectId));
        if (existing == null || existing.sequence == null) {
            EffectTemplate template = parseTemplate(data);
            if (template != null) {
                templateCache.put(String.valueOf(effectId), template);
            }
        }
    }

    private static EffectTemplate parseTemplate(byte[] data) {
        try {
            EffectTemplate template = new EffectTemplate();
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            template.parts = new EffectPart[dis.readByte()];
            for (int i = 0; i < template.parts.length; i++) {
                template.parts[i] = new EffectPart();
                dis.readByte();
                template.parts[i].srcX = dis.readUnsignedByte();
                template.parts[i].srcY = dis.readUnsignedByte();
                template.parts[i].width = dis.readUnsignedByte();
                template.parts[i].height = dis.readUnsignedByte();
            }
            template.frames = new EffectFrames[dis.readShort()];
            for (int f = 0; f < template.frames.length; f++) {
                template.frames[f] = new EffectFrames();
                byte partCount = dis.readByte();
                template.frames[f].dx = new short[partCount];
                template.frames[f].dy = new short[partCount];
                template.frames[f].partIndex = new byte[partCount];
                for (int p = 0; p < partCount; p++) {
                    template.frames[f].dx[p] = dis.readShort();
                    template.frames[f].dy[p] = dis.readShort();
                    template.frames[f].partIndex[p] = dis.readByte();
                }
            }
            short seqLen = dis.readShort();
            template.sequence = new short[seqLen];
            for (int s = 0; s < seqLen; s++) {
                template.sequence[s] = dis.readShort();
            }
            return template;
        } catch (Exception ex) {
            return null;
        }
    }

    public static void storeInstance(byte effectId, byte[] data) {
        EffectData entry = (EffectData) instances.get(String.valueOf(effectId));
        if (entry == null) {
            entry = new EffectData();
            instances.put(String.valueOf(effectId), entry);
        }
        entry.image = ImageDecoder.decode(data);
        if (AngelChip.storageMode != 1) FileStore.save(new StringBuffer().append("effauto ").append(effectId).toString(), data);
    }

    public static void purgeInstances() {
        try {
            Enumeration keys = instances.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                EffectData entry = (EffectData) instances.get(key);
                if (System.currentTimeMillis() - entry.lastAccess > 60000L) {
                    instances.remove(key);
                }
            }
        } catch (Exception ex) {}
    }

    public static void purgeTemplates() {
        try {
            Enumeration keys = templateCache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                EffectTemplate entry = (EffectTemplate) templateCache.get(key);
                if (System.currentTimeMillis() - entry.lastUsed > 600000L) {
                    templateCache.remove(key);
                }
            }
        } catch (Exception ex) {}
    }

    public static void clears() {
        AnimatedEffect.templates = null;
        AnimatedEffect.instances = null;
        AnimatedEffect.templateCache = null;
    }
}
