/*
 * Gson adapter that reads through its delegate but, when writing, may switch to the adapter for
 * the value's actual class. resolveType picks the runtime class of a non-null value whose declared
 * type is Object, a type variable or a plain class. write then asks Gson for that class's adapter
 * and uses it, unless that adapter is only reflective while the delegate is not.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
  private final Type baseType;
  private final TypeAdapter<T> delegate;
  private final Gson gson;

  public RuntimeTypeAdapter(Gson context, TypeAdapter<T> delegate, Type type) {
    this.gson = context;
    this.delegate = delegate;
    this.baseType = type;
  }

  @Override public T read(JsonReader in) throws IOException {
    return delegate.read(in);
  }

  @Override public void write(JsonWriter out, T value) throws IOException {
    TypeAdapter<T> chosen = delegate;
    Type runtimeType = resolveType(baseType, value);
    if (runtimeType != baseType) {
      TypeAdapter<?> runtimeTypeAdapter = gson.getAdapter(TypeToken.get(runtimeType));

      // prefer a custom delegate over a reflective adapter for the runtime type
      chosen = runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter
          && !(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)
          ? delegate
          : (TypeAdapter<T>) runtimeTypeAdapter;
    }
    chosen.write(out, value);
  }

  private Type resolveType(Type type, Object value) {
    // Null values and declared types such as parameterized types keep the declared type, so write
    // stays with the delegate.
    return value != null && (type == Object.class || type instanceof TypeVariable
        || type instanceof Class) ? value.getClass() : type;
  }
}
