/*
 * Stand-in for the client's state as the server sends it: fills objects, or a class's static
 * fields, from the "field=value" words of a world line. A dotted path reaches a nested object
 * (made when it is null) or, with a number, an element of an array or Vector. Arrays and
 * Vectors take comma-separated values; a Vector's numbers become Integers. In a string, "_"
 * stands for a space.
 */
package standin;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

public class World {
    public static void set(Object target, String[] words, int from) throws Exception {
        for (int i = from; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("not field=value: " + words[i]);
            }
            set(target, words[i].substring(0, eq), words[i].substring(eq + 1));
        }
    }

    public static void set(Object target, String path, String value) throws Exception {
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length - 1; i++) {
            target = child(target, names[i]);
        }
        String last = names[names.length - 1];
        if (isIndex(last)) {
            int k = Integer.parseInt(last);
            if (target instanceof Vector) {
                ((Vector) target).setElementAt(parseElement(value), k);
            } else {
                Array.set(target, k, convert(target.getClass().getComponentType(), value, null));
            }
            return;
        }
        Field f = field(target, last);
        Object owner = Modifier.isStatic(f.getModifiers()) ? null : target;
        f.set(owner, convert(f.getType(), value, f.get(owner)));
    }

    private static Object child(Object target, String name) throws Exception {
        if (isIndex(name)) {
            int k = Integer.parseInt(name);
            return target instanceof Vector ? ((Vector) target).elementAt(k) : Array.get(target, k);
        }
        Field f = field(target, name);
        Object owner = Modifier.isStatic(f.getModifiers()) ? null : target;
        Object v = f.get(owner);
        if (v == null) {
            v = make(f.getType());
            f.set(owner, v);
        }
        return v;
    }

    public static Object make(Class type) throws Exception {
        Constructor c = type.getDeclaredConstructor(new Class[0]);
        c.setAccessible(true);
        return c.newInstance(new Object[0]);
    }

    private static Field field(Object target, String name) throws Exception {
        Class c = target instanceof Class ? (Class) target : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }

    private static boolean isIndex(String s) {
        return s.length() > 0 && Character.isDigit(s.charAt(0));
    }

    public static Object convert(Class type, String v, Object current) throws Exception {
        if (type == String.class) {
            return v.replace('_', ' ');
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(Long.decode(v).intValue());
        }
        if (type == long.class || type == Long.class) {
            return Long.decode(v);
        }
        if (type == short.class || type == Short.class) {
            return Short.valueOf(Long.decode(v).shortValue());
        }
        if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(Long.decode(v).byteValue());
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(v.equals("true") || v.equals("1"));
        }
        if (type == char.class || type == Character.class) {
            return Character.valueOf(v.charAt(0));
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(v);
        }
        if (type == float.class || type == Float.class) {
            return Float.valueOf(v);
        }
        String[] parts = v.length() == 0 ? new String[0] : v.split(",");
        if (type.isArray()) {
            Object a = Array.newInstance(type.getComponentType(), parts.length);
            for (int i = 0; i < parts.length; i++) {
                Array.set(a, i, convert(type.getComponentType(), parts[i], null));
            }
            return a;
        }
        if (Vector.class.isAssignableFrom(type)) {
            Vector vec = current != null ? (Vector) current : (Vector) make(type);
            vec.removeAllElements();
            for (int i = 0; i < parts.length; i++) {
                vec.addElement(parseElement(parts[i]));
            }
            return vec;
        }
        if (v.equals("null")) {
            return null;
        }
        throw new IllegalArgumentException("can't set a " + type.getName() + " from " + v);
    }

    private static Object parseElement(String s) {
        try {
            return Integer.valueOf(Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return s.replace('_', ' ');
        }
    }
}
