/*
 * Plays animated effects at a fixed point. spawn adds an instance to the shared effects list,
 * update fetches that effect's frame sheet and image through two caches and advances one frame,
 * and draw paints the parts of the current frame. Missing sheets and images are requested from the
 * server with request types 1 and 0, and the requests repeat after 3 and 6 seconds until
 * cacheSheet or cacheData supplies them. An instance removes itself once its duration runs out or
 * its loop count is used up, unless it loops forever. purgeData and purgeSheets drop cache entries
 * that have not been used for 60 seconds and 10 minutes.
 */
package game.core;

import game.core.angelchip.main.AngelChip;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class AutoEffect extends Effect {
   private int originX;
   private int originY;
   private short effectId;
   /**
    * Plays left when no duration is set; reduced by one each time the sequence ends.
    */
   private byte loopsLeft = 0;
   private boolean looping;
   /**
    * Position in the sheet's sequence. It reaches the sequence length only inside update, before
    * it is reset or the effect is removed.
    */
   private int frameIndex;
   private EffectData effectData;
   /**
    * Absolute end time in ms, or -1 for none. When set, it takes priority over loopsLeft.
    */
   private long expireTime = 0L;
   /**
    * Has 20 slots indexed directly by effectId. update refreshes each slot from sheetCache, so the
    * array mirrors that cache.
    */
   private static EffectSheet[] effectCache;
   /**
    * Images keyed by the effect id as a decimal string; sheetCache uses the same keys for frame
    * sheets.
    */
   private static Cache dataCache;
   private static Cache sheetCache;
   /**
    * A positive layer draws parts at origin plus offset with anchor 20. Zero or below draws with
    * transform 2, anchor 24 and the x offsets subtracted.
    */
   private int layer;

   public static void spawn(short id, int x, int y, byte loops, short duration, int layer) {
      AutoEffect effect;
      (effect = new AutoEffect()).effectId = id;
      effect.originX = x;
      effect.originY = y;
      effect.loopsLeft = loops;
      // A negative loop count repeats the effect until it is removed elsewhere.
      if (effect.loopsLeft < 0) {
         effect.looping = true;
      } else {
         effect.looping = false;
      }

      if (duration > 0) {
         // Example: a duration of 3 gives now + 3000. The product is computed in int, and 32767 *
         // 1000 still fits.
         effect.expireTime = System.currentTimeMillis() + duration * 1000;
      } else {
         effect.expireTime = -1L;
      }

      effect.layer = layer;
      // update and draw run only on instances that are in this shared list.
      effects.addElement(effect);
   }

   private EffectSheet currentEffect() {
      return effectCache[this.effectId];
   }

   public final void draw(Graphics g) {
      if (this.effectData != null && this.effectData.image != null && this.currentEffect().sequence != null) {
         // sequence maps the frame index to an ability, and each ability lists parts as an offset
         // pair plus a sprite index into frames.
         Ability ability = this.currentEffect().abilities[this.currentEffect().sequence[this.frameIndex]];

         for(int i = 0; i < ability.offsetX.length; ++i) {
            FrameSprite sprite = this.currentEffect().frames[ability.spriteIndex[i]];
            int offsetY = ability.offsetY[i];
            if (this.layer > 0) {
               g.drawRegion(this.effectData.image, sprite.srcX, sprite.srcY, sprite.srcW, sprite.srcH, 0, this.originX + ability.offsetX[i], this.originY + offsetY - 1, 20);
            } else {
               g.drawRegion(this.effectData.image, sprite.srcX, sprite.srcY, sprite.srcW, sprite.srcH, 2, this.originX - ability.offsetX[i], this.originY + offsetY - 1, 24);
            }
         }

      }
   }

   public final void update() {
      try {
         // Reloaded from sheetCache on every tick, so a sheet stored by cacheSheet replaces the
         // placeholder without further work.
         effectCache[this.effectId] = (EffectSheet)sheetCache.get(String.valueOf(this.effectId));
         if (this.currentEffect() == null) {
            // A placeholder with a null sequence marks a pending request; it is sent again once
            // 3000 ms pass with no sheet.
            effectCache[this.effectId] = new EffectSheet();
            sheetCache.put(String.valueOf(this.effectId), this.currentEffect());
            this.currentEffect().requestTime = System.currentTimeMillis();
            PacketSender.instance().requestEffect((byte)1, this.effectId);
         } else if (this.currentEffect().sequence == null && System.currentTimeMillis() - this.currentEffect().requestTime > 3000L) {
            this.currentEffect().requestTime = System.currentTimeMillis();
            PacketSender.instance().requestEffect((byte)1, this.effectId);
         }

         if (this.currentEffect().sequence != null) {
            // The image is looked up only after a sheet exists. The image stored in FileStore is
            // tried first, and the server is asked only when that yields no image.
            this.effectData = (EffectData)dataCache.get(String.valueOf(this.effectId));
            if (this.effectData == null) {
               this.effectData = new EffectData();
               dataCache.put(String.valueOf(this.effectId), this.effectData);
               this.effectData.image = ImageLoader.load(FileStore.read("effauto " + this.effectId));
               if (this.effectData.image == null) {
                  this.effectData.failedAt = System.currentTimeMillis();
                  PacketSender.instance().requestEffect((byte)0, this.effectId);
               }
            } else if (this.effectData.image == null && System.currentTimeMillis() - this.effectData.failedAt > 6000L) {
               this.effectData.failedAt = System.currentTimeMillis();
               PacketSender.instance().requestEffect((byte)0, this.effectId);
            }
         }

         if (this.effectData == null || this.effectData.image == null || this.currentEffect().sequence == null) {
            return;
         }

         // Advances one frame per update call, so the animation speed follows the tick rate.
         ++this.frameIndex;
         if (this.frameIndex >= this.currentEffect().sequence.length) {
            // Example: with a duration set, an expired effect is removed at the end of the
            // sequence and otherwise restarts. Without one, loopsLeft 2 restarts once at 1 and is
            // removed at 0.
            if (this.expireTime != -1L) {
               if (this.expireTime - System.currentTimeMillis() <= 0L) {
                  effects.removeElement(this);
               } else {
                  this.frameIndex = 0;
               }
            } else if (!this.looping) {
               --this.loopsLeft;
               if (this.loopsLeft <= 0) {
                  effects.removeElement(this);
               } else {
                  this.frameIndex = 0;
               }
            } else {
               this.frameIndex = 0;
            }
         }

         // Keeps this image and its sheet from being dropped by purgeData and purgeSheets.
         this.effectData.lastAccess = System.currentTimeMillis();
         this.currentEffect().lastAccess = this.effectData.lastAccess;
      } catch (Exception e) {
         // Any exception is only logged; the instance stays in the list and tries again next tick.
         System.out.println(new StringBuffer("Err update effauto:").append(e.toString()).toString());
      }
   }

   public static void cacheSheet(short id, byte[] data) {
      // Only fills a missing entry or one whose sequence is still null, so an already loaded sheet
      // is kept.
      EffectSheet cached = (EffectSheet)sheetCache.get(String.valueOf(id));
      if (cached == null || cached.sequence == null) {
         EffectSheet sheet = parseSheet(data);
         if (sheet != null) {
            sheetCache.put(String.valueOf(id), sheet);
         }
      }
   }

   /**
    * Layout: a byte frame count, then per frame one skipped byte and four unsigned bytes for x, y,
    * w and h. Next a short ability count, each with a byte part count and per part a short x, a
    * short y and a byte sprite index. Last a short sequence length followed by shorts. Any read
    * error, including a negative count, returns null.
    */
   private static EffectSheet parseSheet(byte[] data) {
      try {
         EffectSheet sheet = new EffectSheet();
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         sheet.frames = new FrameSprite[in.readByte()];

         int i;
         for(i = 0; i < sheet.frames.length; ++i) {
            sheet.frames[i] = new FrameSprite();
            in.readByte();
            sheet.frames[i].srcX = in.readUnsignedByte();
            sheet.frames[i].srcY = in.readUnsignedByte();
            sheet.frames[i].srcW = in.readUnsignedByte();
            sheet.frames[i].srcH = in.readUnsignedByte();
         }

         sheet.abilities = new Ability[in.readShort()];

         for(i = 0; i < sheet.abilities.length; ++i) {
            sheet.abilities[i] = new Ability();
            byte partCount = in.readByte();
            sheet.abilities[i].offsetX = new short[partCount];
            sheet.abilities[i].offsetY = new short[partCount];
            sheet.abilities[i].spriteIndex = new byte[partCount];

            for(int part = 0; part < partCount; ++part) {
               sheet.abilities[i].offsetX[part] = in.readShort();
               sheet.abilities[i].offsetY[part] = in.readShort();
               sheet.abilities[i].spriteIndex[part] = in.readByte();
            }
         }

         short sequenceLength = in.readShort();
         sheet.sequence = new short[sequenceLength];

         for(i = 0; i < sequenceLength; ++i) {
            sheet.sequence[i] = in.readShort();
         }

         return sheet;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Creates the entry if it is missing and always replaces its image. The raw bytes are stored
    * under the same "effauto " key that update reads, except when AngelChip.mode is 1.
    */
   public static void cacheData(byte id, byte[] data) {
      EffectData effectData;
      if ((effectData = (EffectData)dataCache.get(String.valueOf(id))) == null) {
         effectData = new EffectData();
         dataCache.put(String.valueOf(id), effectData);
      }

      effectData.image = ImageLoader.load(data);
      if (AngelChip.mode != 1) {
         FileStore.write("effauto " + id, data);
      }
   }

   /**
    * Entries are removed while the keys are being enumerated. Any exception ends the sweep early
    * and is ignored.
    */
   public static void purgeData() {
      try {
         Enumeration keys = dataCache.keys();

         while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            EffectData effectData = (EffectData)dataCache.get(key);
            if (System.currentTimeMillis() - effectData.lastAccess > 60000L) {
               dataCache.remove(key);
            }
         }
      } catch (Exception e) {
      }
   }

   public static void purgeSheets() {
      try {
         Enumeration keys = sheetCache.keys();

         while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            EffectSheet sheet = (EffectSheet)sheetCache.get(key);
            // 600000 ms is 10 minutes, ten times the 60000 ms allowed for images.
            if (System.currentTimeMillis() - sheet.lastAccess > 600000L) {
               sheetCache.remove(key);
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Leaves all three caches null, so cinitclone must run again before any spawn, update or cache
    * call uses them.
    */
   public static void clears() {
      effectCache = null;
      dataCache = null;
      sheetCache = null;
   }

   private static void initCaches() {
      effectCache = new EffectSheet[20];
      dataCache = new Cache();
      sheetCache = new Cache();
   }

   public static void cinitclone() {
      initCaches();
   }

   static {
      // Registers with id 51, then builds the caches.
      Static.regClass(51);
      cinitclone();
   }
}
