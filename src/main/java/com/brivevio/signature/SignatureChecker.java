/*
 * Reads the app's first signing certificate, takes String.hashCode of its character form and
 * compares it with a fixed int. On a mismatch it posts System.exit(0) to the main looper after a
 * random delay. checkSignature is the only entry point and keeps no state between calls.
 */
package com.brivevio.signature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {
    public static void checkSignature(Context context) {
        Signature[] sigs;

        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            sigs = pi.signatures;
        } catch (Exception e) {
            // Any failure in the package lookup leaves sigs null, which skips the whole check so
            // the app keeps running.
            sigs = null;
        }
        // Only the first entry of the signature array is compared.
        if (sigs != null && sigs[0] != null) {
            String sigCharString = sigs[0].toCharsString();
            if (sigCharString != null) {
                int sigNumbericStringHash = sigCharString.hashCode();
                int intValHash = Integer.valueOf("1064545897").intValue();
                boolean exitAppFlag = true;
                if (sigNumbericStringHash == intValHash) {
                    exitAppFlag = false;
                }
                // Unexpected signing certificate: exit after a random delay of 2 to 6 seconds
                if (exitAppFlag) {

                    Handler sysHandler = new Handler(Looper.getMainLooper());


                    Random rand = new Random();
                    // nextInt(5) returns 0 to 4, so for example a draw of 3 gives 5 seconds,
                    // posted below as 5000 ms.
                    int delayS = rand.nextInt(5) + 2;


                    sysHandler.postDelayed(new Runnable() {
                        public void run() {
                            System.exit(0);
                        }
                    }, delayS * 1000);
                }

            }
        }
    }
}
