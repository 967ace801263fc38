/*
 * Stand-in for the outside JMS bytes message, written for this library only: writeBytes appends
 * to the message's byte data.
 */
package oracle.jms;

import java.io.ByteArrayOutputStream;

public class AQjmsBytesMessage extends AQjmsMessage
{
  byte[] bytes_data;

  public byte[] getBytesData()
  {
    return bytes_data;
  }

  public void writeBytes(byte[] value)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (bytes_data != null)
      out.write(bytes_data, 0, bytes_data.length);
    out.write(value, 0, value.length);
    bytes_data = out.toByteArray();
  }
}
