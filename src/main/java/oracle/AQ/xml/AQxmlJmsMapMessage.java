package oracle.AQ.xml;

import java.util.Hashtable;

/**
 * A JMS map message: its items by name, each a String, Integer, Long, Double, Boolean, Float,
 * Short or Byte.
 */
public class AQxmlJmsMapMessage extends AQxmlJmsMessage
{
  Hashtable mapItemHash = new Hashtable();
}
