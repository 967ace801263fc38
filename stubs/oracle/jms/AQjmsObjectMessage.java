/*
 * Stand-in for the outside JMS object message, written for this library only: setObject keeps the
 * object in its Java-serialized form, which getBytesData gives.
 */
package oracle.jms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.jms.JMSException;

public class AQjmsObjectMessage extends AQjmsMessage
{
  byte[] bytes_data;

  public byte[] getBytesData()
  {
    return bytes_data;
  }

  public void setObject(Serializable object) throws JMSException
  {
    try
    {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      ObjectOutputStream oout = new ObjectOutputStream(bout);
      oout.writeObject(object);
      oout.close();
      bytes_data = bout.toByteArray();
    }
    catch (IOException e)
    {
      throw new JMSException(e.getMessage());
    }
  }
}
