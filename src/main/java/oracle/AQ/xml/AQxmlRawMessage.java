package oracle.AQ.xml;

/**
 * A message whose payload is raw bytes, written as hex.
 */
public class AQxmlRawMessage extends AQxmlMessage
{
  static final String hex_digits = "0123456789ABCDEF";

  byte[] bytes;

  public byte[] getBytes()
  {
    return bytes;
  }

  // the bytes as upper-case hex, two digits a byte
  static String bArray2String(byte[] b)
  {
    StringBuffer buf = new StringBuffer(b.length * 2);
    for (int i = 0; i < b.length; i++)
    {
      buf.append(hex_digits.charAt((b[i] >> 4) & 0xF));
      buf.append(hex_digits.charAt(b[i] & 0xF));
    }
    return buf.toString();
  }
}
