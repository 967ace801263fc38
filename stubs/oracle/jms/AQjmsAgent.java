/*
 * Stand-in for the outside JMS agent, written for this library only: a plain holder of an agent's
 * name, address and protocol, usable as a JMS destination; its getters throw SQLException as a
 * database-backed one may.
 */
package oracle.jms;

import java.sql.SQLException;

import javax.jms.Destination;

public class AQjmsAgent implements Destination
{
  String name;
  String address;
  int protocol;

  public AQjmsAgent(String name, String address, int protocol)
  {
    this.name = name;
    this.address = address;
    this.protocol = protocol;
  }

  public String getName() throws SQLException
  {
    return name;
  }

  public String getAddress() throws SQLException
  {
    return address;
  }

  public int getProtocol() throws SQLException
  {
    return protocol;
  }
}
