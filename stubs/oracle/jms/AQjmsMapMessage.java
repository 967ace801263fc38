/*
 * Stand-in for the outside JMS map message, written for this library only: a table of named
 * values, which may be null as in any map message.
 */
package oracle.jms;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

import javax.jms.JMSException;

public class AQjmsMapMessage extends AQjmsMessage
{
  HashMap map = new HashMap();

  public Enumeration getMapNames() throws JMSException
  {
    return Collections.enumeration(map.keySet());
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
