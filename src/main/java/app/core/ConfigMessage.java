/*
 * A message type holding one string field and a presence bit. A static block registers its default
 * instance with the ma2 base. t() answers base-class requests chosen by index, and setValue stores
 * the string and marks it present.
 */
package app.core;

public final class ConfigMessage extends ma2 implements sb2 {
  private static final ConfigMessage DEFAULT_INSTANCE;
  private int bitField;
  private String value;

  public ConfigMessage() {
    value = "";
  }

  public static ConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE = new ConfigMessage();
    // Runs after DEFAULT_INSTANCE is assigned, so the base receives a constructed instance rather
    // than null.
    ma2.p(ConfigMessage.class, DEFAULT_INSTANCE);
  }
  public static ConfigMessageBuilder newBuilder() {
    return (ConfigMessageBuilder) DEFAULT_INSTANCE.s();
  }

  // Generated-message operations, selected by index.
  @Override
  public final Object t(int method, ma2 arg) {
    String p0;
    // The index is shifted down by one, so method 1 maps to case 0 and method 6 to case 5. Any
    // value below 1 or above 6 returns null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] q = {"", ""};
        p0 = "";
        return new bc2(DEFAULT_INSTANCE, p0, q);
      case 3:
        return new ConfigMessage();
      case 4:
        return new ConfigMessageBuilder(0);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static void setValue(ConfigMessage msg, String v) {
    msg.value = v;
    // Sets the lowest bit of bitField to record that value was explicitly assigned.
    msg.bitField |= 1;
  }
}
