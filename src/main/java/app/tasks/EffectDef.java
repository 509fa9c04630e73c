/*
 * Holds an effect's frames, parts and sequence, with request and last-access times.
 */
package app.tasks;

public final class EffectDef {
    public Frame[] frames;
    public Ability[] parts;
    public short[] sequence;
    public long requestTime;
    public long lastAccess = System.currentTimeMillis();
}
