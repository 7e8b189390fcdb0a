/*
 * Value type for a field descriptor. Two descriptors are equal when both their names and their
 * property maps are equal, and hashCode combines the same two values, so equal descriptors hash
 * alike.
 */
package encoders;

import java.util.Collections;
import java.util.Map;

/**
 * Describes a field by its name together with a map of properties keyed by their type.
 */
public final class FieldDescriptor {

  public final String name;
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  public FieldDescriptor(String name, Map properties, DescriptorBuilder builder) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptor of(String name) {
    // of() builds a descriptor with no properties, using the JDK's shared immutable empty map.
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor otherDescriptor = (FieldDescriptor) object;
    return name.equals(otherDescriptor.name) && properties.equals(otherDescriptor.properties);
  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    // The hash is 31 * name.hashCode() + properties.hashCode(), the usual pattern for combining
    // two hashes.
    result = 31 * result + properties.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // Only the property values are printed; their type keys are left out.
    return "FieldDescriptor{" + "name=" + name + ", properties=" + properties.values() + '}';
  }
}
