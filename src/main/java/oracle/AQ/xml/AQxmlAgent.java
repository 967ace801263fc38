package oracle.AQ.xml;

/**
 * An agent: sender, recipient or reply-to. A null name or address and a protocol of 0 are not
 * written.
 */
public class AQxmlAgent
{
  String name;
  String address;
  int    protocol;

  public String getName()
  {
    return name;
  }

  public String getAddress()
  {
    return address;
  }

  public int getProtocol()
  {
    return protocol;
  }
}
