/*
 * Reads and rewrites entries of the preferences file opened under "SECURE_VALUES". readValue turns
 * a stored string into bytes with FileCopier.decode, opens a stream over them with the given key
 * and reads a length-prefixed UTF-8 string. upgradeV1ToV2 first checks that the key reads the
 * check entry back as "SECURE_VALUES". It then re-encrypts every other entry with a key built from
 * that key and a new random salt, and passes "uuid" to the public value manager. It records the
 * salt and version 2 last.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.data.SpSecureValueInvalidKeyException;
import com.cyvatro.android.core.enc.AesJavaProvider;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.core.enc.SpCryptoException;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Set;

public final class SecureValuesMigrator
{

    public final SharedPreferences mPrefs;

    public final String readValue( final String name , final String key )
            throws
            IOException
    {

        final String encodedResult = this.mPrefs.getString( name , null );
        // A missing or empty entry and an empty key both give null without opening any stream.
        if ( TextUtils.isEmpty( encodedResult ) )
        {
            return null;
        }
        else if ( TextUtils.isEmpty( key ) )
        {
            return null;
        }
        else
        {
            DataInputStream dis = null;
            ByteArrayInputStream bais = null;

            String value;
            try
            {
                final byte[] dataBuff = FileCopier.decode( encodedResult );
                bais = new ByteArrayInputStream( dataBuff );
                dis = FileCopier.openDecryptedStream( bais, key );
                // The stored length is always consumed; the check string has a fixed length.
                final int storedLength = dis.readInt();
                // The check entry always reads 13 bytes, the length of "SECURE_VALUES", whatever
                // int was stored; other names read the stored count, so a stored 5 reads 5 bytes.
                final int len = name.equals( "secure_values_checkstring" ) ? 13 : storedLength;
                final byte[] buff = new byte[ len ];
                // readFully throws EOFException when fewer bytes remain than requested, and this
                // reaches callers as an IOException.
                dis.readFully( buff );
                value = new String( buff , StandardCharsets.UTF_8 );
            }
            finally
            {
                // Close errors are only logged, so they never replace the read value or an
                // exception already in flight.
                if ( bais != null )
                {
                    try
                    {
                        bais.close();
                    }
                    catch ( IOException e )
                    {
                        SpLog.logException( e );
                    }
                }

                if ( dis != null )
                {
                    try
                    {
                        dis.close();
                    }
                    catch ( IOException e )
                    {
                        SpLog.logException( e );
                    }
                }

            }

            return value;
        }
    }

    public final void upgradeV1ToV2( final String secondKey )
            throws
            SpSecureValueInvalidKeyException
    {
        SpLog.logInfo( "Upgrading SecureValueManager v1 to v2" );

        try
        {
            // A null from readValue, meaning a missing entry or an empty key, also fails the
            // equals check and throws the invalid-key exception.
            final String checkString = this.readValue( "secure_values_checkstring", secondKey );
            if ( !"SECURE_VALUES".equals( checkString ) )
            {
                throw new SpSecureValueInvalidKeyException( "Key is not valid" );
            }
        }
        catch ( IOException e )
        {
            // Read failures here become an unchecked exception, so callers see only the
            // invalid-key exception as checked.
            throw new SpUnexpectedStateException( "Could not verify SecureValues v1" , e );
        }

        final Handler handler = FileCopier.handler;
        final byte[] salt = new byte[ 16 ];
        // One salt per upgrade is shared by every entry. It is stored at the end so the same key
        // can be rebuilt from the second key.
        new SecureRandom().nextBytes( salt );
        final SecureValuesAesKey key = new SecureValuesAesKey( secondKey , salt );
        SpLog.logInfo( "Upgrading SecureValueManager v1 to v2: size is " + this.mPrefs.getAll().size() );
        final Set<String> s = this.mPrefs.getAll().keySet();
        for ( final String key_ : s )
        {
            String value;
            try
            {
                // One unreadable entry aborts the rest of the upgrade. Entries already rewritten
                // keep their new form, because each apply stands on its own.
                value = this.readValue( key_ , secondKey );
            }
            catch ( IOException e )
            {
                throw new SpUnexpectedStateException( "Could not obtain secure value" , e );
            }

            if ( !key_.equals( "uuid" ) )
            {
                // Entries that read back empty are removed instead of re-encrypted.
                if ( TextUtils.isEmpty( value ) )
                {
                    this.mPrefs.edit().remove( key_ ).apply();
                }
                else
                {
                    byte[] encrypted;
                    try
                    {
                        encrypted = AesJavaProvider.getInstance().encryptData( key.getKey() , value.getBytes( StandardCharsets.UTF_8 ) , new byte[16] , AesJavaProvider.Padding.PKCS7 );
                    }
                    catch ( SpCryptoException e )
                    {
                        throw new SpUnexpectedStateException( "Could not encrypt secure values" , e );
                    }

                    final String encodedResult = FileCopier.encode( encrypted );
                    // The new encoded string replaces the old entry under the same name.
                    this.mPrefs.edit().putString( key_ , encodedResult ).apply();
                }
            }
            else
            {
                // The uuid value goes to the public value manager through the application
                // singleton. Its entry in this file is not rewritten.
                CyvaTroApp.getInstance().getSpAppManager().getSpcManager().getPublicValueManager().setPublicValue( "uuid" , value );
            }
        }

        // The salt and version are written only after every entry is handled. An upgrade that
        // aborts earlier leaves neither behind.
        this.mPrefs.edit().putString( "secure_values_key_salt" , FileCopier.encode( salt ) ).apply();
        this.mPrefs.edit().putInt( "secure_values_version" , 2 ).apply();
        SpLog.logInfo( "Upgrading SecureValueManager v1 to v2 finished" );
    }

    public SecureValuesMigrator()
    {
        super();
        // The preferences come from KeyParameters.openPreferences with the application instance
        // and the name "SECURE_VALUES".
        this.mPrefs = KeyParameters.openPreferences( CyvaTroApp.getInstance() , "SECURE_VALUES" );
    }
}
