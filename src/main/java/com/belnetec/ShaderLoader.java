/*
 * Loads a shader string through AESCryptor.getShader, one caller at a time under the class lock.
 */
package com.belnetec;

public class ShaderLoader {
    public static synchronized String loadShader(int vertShader) {
        return AESCryptor.getShader(vertShader);
    }
}
