package oracle.AQ.xml;

import java.io.Serializable;

/**
 * A JMS object message, its object written Java-serialized, as hex.
 */
public class AQxmlJmsObjectMessage extends AQxmlJmsMessage
{
  Serializable object;

  public Serializable getObject()
  {
    return object;
  }
}
