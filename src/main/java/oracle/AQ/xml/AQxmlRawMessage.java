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

  // the reverse of bArray2String: two hex digits a byte
  static byte[] string2bArray(String s)
  {
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++)
      b[i] = (byte)((Character.digit(s.charAt(2 * i), 16) << 4)
                    | Character.digit(s.charAt(2 * i + 1), 16));
    return b;
  }
}
