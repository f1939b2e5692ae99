package engine;

import com.solsatra.android.hdidfv.HDIDFV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

// Engine stand-in: libgenerator's hardware id, made once per run
@Implements(HDIDFV.class)
public class ShadowHDIDFV
{
    static final String hdidfv = UUID.randomUUID().toString();

    @Implementation
    protected static String getHDIDFV()
    {
        Engine.record("HDIDFV.getHDIDFV");
        return hdidfv;
    }

    @Implementation
    protected static String getHDIDFVVersion()
    {
        Engine.record("HDIDFV.getHDIDFVVersion");
        return "1";
    }
}
