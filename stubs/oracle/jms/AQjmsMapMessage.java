/*
 * Stand-in for the outside JMS map message, written for this library only: a table of named
 * values.
 */
package oracle.jms;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.jms.JMSException;

public class AQjmsMapMessage extends AQjmsMessage
{
  Hashtable map = new Hashtable();

  public Enumeration getMapNames() throws JMSException
  {
    return map.keys();
  }

  public Object getObject(String name) throws JMSException
  {
    return map.get(name);
  }

  public void setObject(String name, Object value) throws JMSException
  {
    map.put(name, value);
  }
}
