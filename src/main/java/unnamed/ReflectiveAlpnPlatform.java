/*
 * An OkHttp Platform that reads and writes ALPN through two Method handles given to the
 * constructor. configureTlsExtensions turns OkHttp's protocol list into names, passes them as a
 * String[] to the setter on the socket's SSLParameters, and applies those parameters back to the
 * socket. getSelectedProtocol calls the getter on the socket and returns null for no result, an
 * empty result or an UnsupportedOperationException. Other reflection failures are rethrown as
 * AssertionError.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

/**
 * Sets and reads ALPN protocols through methods looked up by reflection.
 */
public final class ReflectiveAlpnPlatform extends Platform {
    // Sets the ALPN protocols on SSLParameters.
    public final Method setAlpnProtocolsMethod;
    // Returns the ALPN protocol negotiated on an SSLSocket.
    public final Method getAlpnSelectedProtocolMethod;

    public ReflectiveAlpnPlatform(Method setAlpnProtocolsMethod,
                                  Method getAlpnSelectedProtocolMethod) {
        this.setAlpnProtocolsMethod = setAlpnProtocolsMethod;
        this.getAlpnSelectedProtocolMethod = getAlpnSelectedProtocolMethod;
    }

    @Override
    public void configureTlsExtensions(SSLSocket socket, String hostname, List<Protocol> protocols) {
        try {
            SSLParameters sslParameters = socket.getSSLParameters();
            List<String> protocolNames = Platform.alpnProtocolNames(protocols);
            // The array is wrapped in an Object[] so that invoke passes the String[] as a single
            // argument instead of spreading it as varargs.
            Object[] parameters = {protocolNames.toArray(new String[protocolNames.size()])};
            setAlpnProtocolsMethod.invoke(sslParameters, parameters);
            // The parameters are written back so that the protocol list set on them applies to the
            // socket.
            socket.setSSLParameters(sslParameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError("failed to set SSL parameters", e);
        }
    }

    @Override
    @Nullable
    public String getSelectedProtocol(SSLSocket socket) {
        try {
            String alpnResult = (String) getAlpnSelectedProtocolMethod.invoke(socket);

            // An empty result means that no protocol was negotiated.
            if (alpnResult == null || alpnResult.equals("")) {
                return null;
            }
            return alpnResult;
        } catch (InvocationTargetException e) {
            // An UnsupportedOperationException thrown by the getter is treated as no negotiated
            // protocol, not as an error.
            if (e.getCause() instanceof UnsupportedOperationException) {
                return null;
            }
            throw new AssertionError("failed to get ALPN selected protocol", e);
        } catch (IllegalAccessException e) {
            throw new AssertionError("failed to get ALPN selected protocol", e);
        }
    }
}
