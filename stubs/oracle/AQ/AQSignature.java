/*
 * Stand-in for the outside AQ message signature, written for this library only: a plain holder of
 * the signature parts, whose getters throw SQLException as a database-backed one may.
 */
package oracle.AQ;

import java.sql.SQLException;

public class AQSignature
{
  String canalgo;
  String sigalgo;
  String digalgo;
  byte[] digval;
  byte[] signature;

  public AQSignature(String canalgo, String sigalgo, String digalgo, byte[] digval,
                     byte[] signature)
  {
    this.canalgo = canalgo;
    this.sigalgo = sigalgo;
    this.digalgo = digalgo;
    this.digval = digval;
    this.signature = signature;
  }

  public String getCanalgo() throws SQLException
  {
    return canalgo;
  }

  public String getSigalgo() throws SQLException
  {
    return sigalgo;
  }

  public String getDigalgo() throws SQLException
  {
    return digalgo;
  }

  public byte[] getDigval() throws SQLException
  {
    return digval;
  }

  public byte[] getSignature() throws SQLException
  {
    return signature;
  }
}
