/*
 * Builds a reflection-based TypeAdapter for any non-primitive class from the fields that it and
 * each superclass up to Object declare. create pairs the instance factory from the
 * ConstructorConstructor with an ordered map from JSON name to per-field entry, and passes both to
 * s. Each field is filtered by the Excluder separately for writing and for reading. It is named
 * through SerializedName or the FieldNamingStrategy, and its generic type is resolved against the
 * concrete subtype. The static helper lets a JsonAdapter annotation supply a field's adapter ahead
 * of the one Gson resolves for the field's type.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.FieldNamingStrategy;
import com.google.gson.jpush.Gson;
import com.google.gson.jpush.TypeAdapter;
import com.google.gson.jpush.TypeAdapterFactory;
import com.google.gson.jpush.a.TypeToken;
import com.google.gson.jpush.annotations.JsonAdapter;
import com.google.gson.jpush.annotations.SerializedName;
import com.google.gson.jpush.internal.ConstructorConstructor;
import com.google.gson.jpush.internal.Excluder;
import com.google.gson.jpush.internal.ObjectConstructor;
import com.google.gson.jpush.internal.Primitives;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q implements TypeAdapterFactory {
  final ConstructorConstructor a_4;
  private final FieldNamingStrategy b_3;
  private final Excluder c;

  public q(ConstructorConstructor constructorConstructor,
      FieldNamingStrategy fieldNamingPolicy, Excluder excluder) {
    this.a_4 = constructorConstructor;
    this.b_3 = fieldNamingPolicy;
    this.c = excluder;
  }

  // picks a field's adapter, preferring the one named by its annotation
  static TypeAdapter access$4500(q factory, Gson context, Field field, TypeToken fieldType) {
    JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
    TypeAdapter adapter;
    // An annotated adapter is used only when g.a returns non-null; otherwise the field falls back
    // to whatever adapter Gson resolves for its type token.
    if (annotation != null) {
      adapter = g.a(factory.a_4, context, fieldType, annotation);
      if (adapter != null) {
        return adapter;
      }
    }
    adapter = context.getAdapter(fieldType);
    return adapter;
  }

  /**
   * The primary name comes first and any alternates follow, which is why the field-map builder
   * treats index 0 as the written name; without SerializedName the strategy yields exactly one
   * name.
   */
  private List<String> a(Field f) {
    FieldNamingStrategy fieldNamingPolicy = this.b_3;
    SerializedName annotation = f.getAnnotation(SerializedName.class);
    List<String> fieldNames = new LinkedList<String>();
    if (annotation == null) {
      String name = fieldNamingPolicy.translateName(f);
      fieldNames.add(name);
    } else {
      fieldNames.add(annotation.value());
      for (String alternate : annotation.alternate()) {
        fieldNames.add(alternate);
      }
    }
    return fieldNames;
  }

  @Override
  public final <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
    Class<? super T> raw = type.getRawType();

    // Primitive classes such as int.class are not assignable to Object, so returning null lets
    // Gson try its next factory for them.
    if (!Object.class.isAssignableFrom(raw)) {
      return null; // it's a primitive!
    }

    ObjectConstructor<T> constructor = a_4.get(type);
    return new s<>(constructor, a(gson, type, raw), (byte) 0);
  }

  private Map<String, t> a(Gson context, TypeToken<?> type, Class<?> raw) {
    Map<String, t> result = new LinkedHashMap<String, t>();
    if (raw.isInterface()) {
      return result;
    }

    Type declaredType = type.getType();
    while (raw != Object.class) {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields) {
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        // A field excluded in both directions gets no entry; a field excluded in only one
        // direction still gets entries, with that direction's flag false.
        if (!serialize && !deserialize) {
          continue;
        }
        field.setAccessible(true);
        // Resolving against the current subtype means that, for a class extending Box<String>, a
        // field declared as T in Box gets the type String.
        Type fieldType = com.google.gson.jpush.internal.b.a(type.getType(), raw, field.getGenericType());
        List<String> fieldNames = a(field);
        t previous = null;
        for (int i = 0, size = fieldNames.size(); i < size; ++i) {
          String name = fieldNames.get(i);
          // Alternate names apply only when reading: every entry after index 0 has serialize
          // forced to false.
          if (i != 0) serialize = false; // only serialize the default name
          TypeToken<?> fieldTypeToken = TypeToken.get(fieldType);
          boolean isPrimitive = Primitives.isPrimitive(fieldTypeToken.getRawType());
          t replaced = result.put(name, new r(this, name, serialize, deserialize, context, field,
              fieldTypeToken, isPrimitive));
          // Only the first displaced entry is kept, and it is checked after all of this field's
          // names are inserted. So a name clash with any earlier field, in this class or a
          // subclass, aborts with a message built from the declared type, z and that entry's g.
          if (previous == null) previous = replaced;
        }
        if (previous != null) {
          throw new IllegalArgumentException(declaredType
              + z + previous.g);
        }
      }
      // Climbs one level, resolving the superclass's generic signature against the current type so
      // type arguments keep propagating; the loop stops once Object is reached.
      type = TypeToken.get(com.google.gson.jpush.internal.b.a(type.getType(), raw, raw.getGenericSuperclass()));
      raw = type.getRawType();
    }
    return result;
  }

  private boolean a(Field f, boolean serialize) {
    return !c.excludeClass(f.getType(), serialize) && !c.excludeField(f, serialize);
  }

  private static final String z;

  // decodes the text placed between type and field name in the duplicate-field error
  static {
    char[] chars = ""
        .toCharArray();
    int length = chars.length;
    int index = 0;
    if (length <= 1 || length > index) {
      do {
        int position = index;
        char[] buffer = chars;
        while (true) {
          char ch = buffer[index];
          int key;
          switch (position % 5) {
            case 0:
              key = 84;
              break;
            case 1:
              key = 82;
              break;
            case 2:
              key = 14;
              break;
            case 3:
              key = 110;
              break;
            default:
              key = 115;
              break;
          }
          buffer[index] = (char) (key ^ ch);
          index = position + 1;
          if (length != 0) {
            break;
          }
          buffer = chars;
          position = index;
          index = length;
        }
      } while (length > index);
    }
    z = new String(chars).intern();
  }
}
