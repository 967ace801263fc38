/*
 * Stand-in for the outside JMS message signature, written for this library only: the AQ signature
 * as a JMS message carries it.
 */
package oracle.jms;

import oracle.AQ.AQSignature;

public class AQjmsSignature extends AQSignature
{
  public AQjmsSignature(String canalgo, String sigalgo, String digalgo, byte[] digval,
                        byte[] signature)
  {
    super(canalgo, sigalgo, digalgo, digval, signature);
  }
}
