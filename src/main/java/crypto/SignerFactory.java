/*
 * Creates Signer instances; SignerRegistry maps method names to these factories.
 */
package crypto;

public interface SignerFactory {

    Signer create();

}
