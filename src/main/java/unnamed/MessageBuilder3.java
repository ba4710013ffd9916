/*
 * Builder whose addField sets a ConfigOptions value on its LogEvent message, calling ensureMutable
 * before the write.
 */
package unnamed;

public final class MessageBuilder3 extends MessageBuilder {
  public final void addField(ConfigOptions config) {
    ensureMutable();
    LogEvent.setConfig((LogEvent) this.message, config);
  }

  public MessageBuilder3(DelegateHolder2 delegateHolder2) {
    super(delegateHolder2);
  }
}
