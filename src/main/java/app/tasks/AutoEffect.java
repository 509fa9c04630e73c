/*
 * Plays a sprite animation whose data arrives over the network; spawn creates instances at a point
 * and adds them to the inherited effects list. Each id needs two assets: a definition (frames,
 * parts and a play sequence) and an image. update takes both from static caches, requests
 * whichever is missing, re-requests after 3 s or 6 s, and advances frames only once both are
 * present. loadDef and loadImage store incoming data in those caches, and the prune methods drop
 * entries left idle. The caches are static, so all instances with the same id share one definition
 * and one image.
 */
package app.tasks;

import app.tasks.angelchip.main.AngelChip;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class AutoEffect extends Effect {

   /**
    * Serves as the index into effectDefs and, as a string, as the key into both caches.
    */
   private short effectId;
   private EffectImage cachedImage;
   private int posX;
   private int posY;
   private int frameIndex;
   private int direction;
   /**
    * Ignored while expireTime is set; otherwise counts full passes through the sequence.
    */
   private byte repeatCount = 0;
   /**
    * -1 means no time limit; otherwise an absolute time in milliseconds.
    */
   private long expireTime = 0L;
   /**
    * Twenty slots indexed by effectId, refreshed from defCache on every update.
    */
   private static EffectDef[] effectDefs;
   private static Cache imageCache;
   private static Cache defCache;

   private boolean looping;

   private static void initCaches() {
      effectDefs = new EffectDef[20];
      imageCache = new Cache();
      defCache = new Cache();
   }

   public static void cinitclone() {
      initCaches();
   }

   public static void spawn(short id, int x, int y, byte repeat, short seconds, int dir) {
      AutoEffect effect;
      (effect = new AutoEffect()).effectId = id;
      effect.posX = x;
      effect.posY = y;
      effect.repeatCount = repeat;
      // A negative repeat count loops until the effect expires or is removed
      if(effect.repeatCount < 0) {
         effect.looping = true;
      } else {
         effect.looping = false;
      }

      // seconds is multiplied as an int; 32767 s gives 32,767,000 ms, which fits. Zero or negative
      // seconds switch to repeat counting.
      if(seconds > 0) {
         effect.expireTime = System.currentTimeMillis() + (long)(seconds * 1000);
      } else {
         effect.expireTime = -1L;
      }

      // Values above 0 draw unmirrored; 0 or less mirrors the drawing.
      effect.direction = dir;
      effects.addElement(effect);
   }

   private EffectDef getDef() {
      return effectDefs[this.effectId];
   }

   public final void render(Renderer renderer) {
      if(this.cachedImage != null && this.cachedImage.image != null && this.getDef().sequence != null) {
         // The current part is chosen by the sequence entry at frameIndex; each of its pieces
         // draws one rectangle of the image.
         Ability part = this.getDef().parts[this.getDef().sequence[this.frameIndex]];

         for(int i = 0; i < part.offsetX.length; ++i) {
            EffectDef def = this.getDef();
            byte frameId = part.frames[i];
            Frame frame = def.frames[frameId];
            // When mirrored, x offsets are subtracted from posX so the layout flips about that
            // point; both branches shift y by -1.
            if(direction > 0) {
               renderer.drawSprite(this.cachedImage.image, frame.srcX, frame.srcY, frame.width, frame.height, 0, posX + part.offsetX[i], posY + part.offsetY[i] - 1, 20);
            } else {
               renderer.drawSprite(this.cachedImage.image, frame.srcX, frame.srcY, frame.width, frame.height, 2, posX - part.offsetX[i], posY + part.offsetY[i] - 1, 24);
            }
         }

      }
   }

   public final void update() {
      try {
         // Reading the cache on each call lets a definition stored by loadDef replace the
         // placeholder, and causes a pruned one to be requested again.
         effectDefs[this.effectId] = (EffectDef)defCache.get(String.valueOf(this.effectId));
         if(this.getDef() == null) {
            // The placeholder has no sequence; its requestTime keeps the request from being
            // repeated on every call.
            effectDefs[this.effectId] = new EffectDef();
            defCache.put(String.valueOf(this.effectId), effectDefs[this.effectId]);
            this.getDef().requestTime = System.currentTimeMillis();
            NetworkSender.getInstance().requestEffect((byte)1, this.effectId);
         } else if(this.getDef().sequence == null && System.currentTimeMillis() - this.getDef().requestTime > 3000L) {
            this.getDef().requestTime = System.currentTimeMillis();
            NetworkSender.getInstance().requestEffect((byte)1, this.effectId);
         }

         if(this.getDef().sequence != null) {
            this.cachedImage = (EffectImage)imageCache.get(String.valueOf(this.effectId));
            if(this.cachedImage == null) {
               this.cachedImage = new EffectImage();
               imageCache.put(String.valueOf(this.effectId), this.cachedImage);
               // The image is first read from local storage under the key loadImage writes, and is
               // requested from the network only when that decode gives null.
               this.cachedImage.image = Images.decode(Storage.read(new StringBuffer("effauto ").append(this.effectId).toString()));
               if(this.cachedImage.image == null) {
                  this.cachedImage.requested = System.currentTimeMillis();
                  NetworkSender.getInstance().requestEffect((byte)0, this.effectId);
               }
            } else if(this.cachedImage.image == null && System.currentTimeMillis() - this.cachedImage.requested > 6000L) {
               this.cachedImage.requested = System.currentTimeMillis();
               NetworkSender.getInstance().requestEffect((byte)0, this.effectId);
            }
         }

         if(this.cachedImage != null && this.cachedImage.image != null && this.getDef().sequence != null) {
            // Frames advance once per update. Example: with repeatCount 2, the first end of the
            // sequence drops it to 1 and restarts; the second drops it to 0 and removes the
            // effect.
            ++this.frameIndex;
            if(this.frameIndex >= this.getDef().sequence.length) {
               // A time limit overrides repeats: the sequence restarts until an end of sequence is
               // reached after the expiry time.
               if(this.expireTime != -1L) {
                  if(this.expireTime - System.currentTimeMillis() <= 0L) {
                     effects.removeElement(this);
                  } else {
                     this.frameIndex = 0;
                  }
               } else if(!this.looping) {
                  // A repeat count of 0 plays once, the same as 1, because it becomes -1 and the
                  // effect is removed.
                  --this.repeatCount;
                  if(this.repeatCount <= 0) {
                     effects.removeElement(this);
                  } else {
                     this.frameIndex = 0;
                  }
               } else {
                  this.frameIndex = 0;
               }
            }

            // These stamps keep both cache entries from being pruned while the effect is alive.
            this.cachedImage.lastUsed = System.currentTimeMillis();
            this.getDef().lastAccess = this.cachedImage.lastUsed;
            return;
         }
      } catch (Exception e) {
         // Any failure, including caches nulled by clears, is printed and ends this update without
         // removing the effect.
         System.out.println(new StringBuffer("Err update effauto:").append(e.toString()).toString());
         return;
      }

   }

   /**
    * The parsed definition is cached when none is, or replaces the cached one only while that one
    * still lacks a sequence. Data that does not parse leaves the cache as it was.
    */
   public static void loadDef(short id, byte[] data) {
      // Live effects pick up a newly stored definition on their next update.
      EffectDef cached = (EffectDef) defCache.get(String.valueOf(id));
      if(cached == null || cached.sequence == null) {
         EffectDef def = parseDef(data);
         if(def != null) {
            defCache.put(String.valueOf(id), def);
         }
      }
   }

   private static EffectDef parseDef(byte[] data) {
      try {
         EffectDef def;
         DataInputStream input;
         int i;
         def = new EffectDef();
         // Layout: a byte frame count, then per frame one skipped byte and four unsigned bytes; a
         // short part count, then per part a byte count of (short x, short y, byte frame) triples;
         // then a short sequence length and that many shorts.
         input = new DataInputStream(new ByteArrayInputStream(data));
         // Counts are signed, so a negative count throws and, like truncated data, makes the
         // method return null.
         def.frames = new Frame[input.readByte()];

         for(i = 0; i < def.frames.length; ++i) {
            def.frames[i] = new Frame();
            input.readByte();
            def.frames[i].srcX = input.readUnsignedByte();
            def.frames[i].srcY = input.readUnsignedByte();
            def.frames[i].width = input.readUnsignedByte();
            def.frames[i].height = input.readUnsignedByte();
         }

         def.parts = new Ability[input.readShort()];

         for(i = 0; i < def.parts.length; ++i) {
            def.parts[i] = new Ability();
            byte count = input.readByte();
            def.parts[i].offsetX = new short[count];
            def.parts[i].offsetY = new short[count];
            def.parts[i].frames = new byte[count];

            for(int j = 0; j < count; ++j) {
               def.parts[i].offsetX[j] = input.readShort();
               def.parts[i].offsetY[j] = input.readShort();
               def.parts[i].frames[j] = input.readByte();
            }
         }

         short length = input.readShort();
         def.sequence = new short[length];

         for(i = 0; i < length; ++i) {
            def.sequence[i] = input.readShort();
         }

         return def;
      } catch (Exception e) {
         return null;
      }
   }

   public static void loadImage(byte id, byte[] data) {
      EffectImage effectImage;
      if((effectImage = (EffectImage) imageCache.get(String.valueOf(id))) == null) {
         effectImage = new EffectImage();
         imageCache.put(String.valueOf(id), effectImage);
      }

      // Each call replaces the image, even one that is already loaded.
      effectImage.image = Images.decode(data);
      // The data is saved under the key update reads from, except on platform 1.
      if(AngelChip.platform != 1) {
         Storage.write(new StringBuffer("effauto ").append(id).toString(), data);
      }

   }

   public static void pruneImages() {
      try {
         Enumeration keys = imageCache.keys();

         while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            EffectImage effectImage;
            // Entries idle for more than 60 s are removed; any exception ends the sweep silently.
            if(System.currentTimeMillis() - (effectImage = (EffectImage) imageCache.get(key)).lastUsed > 60000L) {
               imageCache.remove(key);
            }
         }

      } catch (Exception e) {
         ;
      }
   }

   public static void pruneDefs() {
      try {
         Enumeration keys = defCache.keys();

         while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            EffectDef def;
            // Definitions are kept for 10 minutes; a removed one is requested again by the next
            // update of an effect with that id.
            if(System.currentTimeMillis() - (def = (EffectDef) defCache.get(key)).lastAccess > 600000L) {
               defCache.remove(key);
            }
         }

      } catch (Exception e) {
         ;
      }
   }

   public static void clears() {
      // Until cinitclone rebuilds them, methods that use the caches throw NullPointerException.
      effectDefs = null;
      imageCache = null;
      defCache = null;
   }

   static {
      // Registers the class and builds the caches at load time.
      Static.regClass(51);
      cinitclone();
   }
}
