/*
 * Builds two AeadCipher objects from one secret key and stores them in cipher and macKeyCipher.
 * Construction is refused with a FIPS-mode message when StringUtils3.isCompatible(1) is false.
 */
package unnamed;

public final class ChaCha20Poly1305Factory extends AeadFactory {

    public final int mode;

    public ChaCha20Poly1305Factory( final byte[] secretKey , final int mode1 )
    {
        super( );
        // The field must be set before newAead runs, because newAead switches on it.
        this.mode = mode1;
        if (!StringUtils3.isCompatible( 1 ))
        {
            CompatAdapter.throwGeneralSecurity( "Can not use ChaCha20Poly1305 in FIPS-mode." );
        }
        else
        {
            this.cipher = this.newAead( 1 , secretKey );
            this.macKeyCipher = this.newAead( 0 , secretKey );
        }
    }

    @Override
    public final CounterCipher newAead(final int mode , final byte[] secretKey)
    {
        // The switch reads the field, not the parameter of the same name: field 0 gives AeadCipher
        // a third argument of 0, and any other value gives 1, while the mode parameter passes
        // through unchanged.
        switch ( this.mode )
        {
            case 0:
            {
                return new AeadCipher(secretKey , mode , 0 );
            }
            default:
            {
                return new AeadCipher(secretKey , mode , 1 );
            }
        }
    }
}
