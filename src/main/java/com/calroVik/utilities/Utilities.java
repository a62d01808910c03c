package com.calroVik.utilities;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * It is used to handle several Utility methods 
 */
public class Utilities {
	
	// TAG used to debug Android applications
	private static final String TAG = "EEC - Utilities";
	
	/**
	 * Generate Secret Key; the key is fixed
	 * @return
	 * @throws Exception
	 */
	private static SecretKeySpec createKey() throws Exception{
		byte[] key = ("+2ghv1**zh!=@mXG").getBytes();
		return new SecretKeySpec(key, "AES");
	}

	/**
	 * Encode a string
	 * @param text
	 * @return
	 */
	public static String encodeString(String text){
					
		String encryptedBase64String = "";
        
        try {
        	SecretKeySpec key = createKey();
            byte[] stringBytes;
            
            // Here we convert the string into byte array
            
            stringBytes = text.getBytes();
            
            // AES encryption, result encoded with Base64
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            
            byte[] encrypted = cipher.doFinal(stringBytes);
            
            encryptedBase64String = Base64.encodeToString(encrypted, Base64.NO_WRAP);                    
                        
         } catch (Exception e) {
            Log.i(TAG,e.getMessage());
         }
        
        return encryptedBase64String;
	}

	/**
	 * Decode a given string.
	 * @param text
	 * @return
	 */
	public static String decodeString(String text){
		
		String decodedString = "";
		
		try {
			
			SecretKeySpec key = createKey();
			
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decoded = Base64.decode(text, Base64.NO_WRAP);
            byte[] original = cipher.doFinal(decoded);
			decodedString = new String(original);
        } catch (Exception e) {
            Log.i(TAG,e.getMessage());
        }
		
		return decodedString;
	}
}
