package oracle.AQ.xml;

/**
 * A JMS bytes message, its bytes written as hex.
 */
public class AQxmlJmsBytesMessage extends AQxmlJmsMessage
{
  byte[] bytes;

  public byte[] getBytes()
  {
    return bytes;
  }
}
