/*
 * Stand-in for the outside JMS message, written for this library only: a plain holder of the
 * header values and the properties. Properties live in one table; the names that do not start
 * with JMS are the user properties.
 */
package oracle.jms;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.jms.Destination;
import javax.jms.JMSException;

public class AQjmsMessage
{
  String message_id;
  String correlation_id;
  long expiration;
  long timestamp;
  int priority;
  String type;
  Destination reply_to;
  AQjmsAgent sender_id;
  AQjmsSignature signature;
  Hashtable properties = new Hashtable();

  public String getJMSMessageID() throws JMSException
  {
    return message_id;
  }

  public void setJMSMessageID(String id)
  {
    message_id = id;
  }

  public String getJMSCorrelationID() throws JMSException
  {
    return correlation_id;
  }

  public void setJMSCorrelationID(String id)
  {
    correlation_id = id;
  }

  public long getJMSExpiration() throws JMSException
  {
    return expiration;
  }

  public void setJMSExpiration(long expiration)
  {
    this.expiration = expiration;
  }

  public long getJMSTimestamp() throws JMSException
  {
    return timestamp;
  }

  public void setJMSTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }

  public int getJMSPriority() throws JMSException
  {
    return priority;
  }

  public void setJMSPriority(int priority)
  {
    this.priority = priority;
  }

  public String getJMSType() throws JMSException
  {
    return type;
  }

  public void setJMSType(String type)
  {
    this.type = type;
  }

  public Destination getJMSReplyTo() throws JMSException
  {
    return reply_to;
  }

  public void setJMSReplyTo(Destination reply_to)
  {
    this.reply_to = reply_to;
  }

  public AQjmsAgent getSenderID() throws JMSException
  {
    return sender_id;
  }

  public void setSenderID(AQjmsAgent sender_id)
  {
    this.sender_id = sender_id;
  }

  public AQjmsSignature getSignature()
  {
    return signature;
  }

  public void setSignature(AQjmsSignature signature)
  {
    this.signature = signature;
  }

  public void setObjectProperty(String name, Object value) throws JMSException
  {
    properties.put(name, value);
  }

  public Object getObjectProperty(String name) throws JMSException
  {
    return properties.get(name);
  }

  public String getStringProperty(String name) throws JMSException
  {
    Object value = properties.get(name);
    return (value == null) ? null : value.toString();
  }

  /**
   * Any Number is narrowed with longValue here, so a Double 2.5 gives 2. A JMS message refuses a
   * float or double property read as long with MessageFormatException.
   */
  public long getLongProperty(String name) throws JMSException
  {
    Object value = properties.get(name);
    if (value instanceof Number)
      return ((Number)value).longValue();
    try
    {
      return Long.parseLong((String)value);
    }
    catch (RuntimeException e)
    {
      // An unset property, or a string that does not parse, ends here as JMSException. A JMS
      // message gives NumberFormatException in both cases.
      throw new JMSException("not a long property: " + name);
    }
  }

  public Enumeration getUserPropertyNames() throws JMSException
  {
    Vector names = new Vector();
    for (Enumeration e = properties.keys(); e.hasMoreElements();)
    {
      String name = (String)e.nextElement();
      if (!name.startsWith("JMS"))
        names.addElement(name);
    }
    return names.elements();
  }
}
