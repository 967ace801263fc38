/*
 * Stand-in for the outside JMS text message, written for this library only.
 */
package oracle.jms;

import javax.jms.JMSException;

public class AQjmsTextMessage extends AQjmsMessage
{
  String text;

  public String getText() throws JMSException
  {
    return text;
  }

  public void setText(String text)
  {
    this.text = text;
  }
}
