package oracle.AQ.xml;

/**
 * A JMS text message.
 */
public class AQxmlJmsTextMessage extends AQxmlJmsMessage
{
  String text;

  public String getText()
  {
    return text;
  }
}
