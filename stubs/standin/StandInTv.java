package standin;

import android.content.Context;

import com.android.cast.dlna.dmc.h;

import org.jupnp.binding.annotations.*;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.*;
import org.jupnp.model.types.*;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in TV (a device, not rebuilt): a jUPnP MediaRenderer in this process, switched on and off in the
 * controller's registry. It keeps what it is sent, and reads each URI it gets.
 */
public final class StandInTv {
    public static volatile String uri, seekTarget;
    public static volatile byte[] received;
    public static volatile boolean playing;
    public static volatile int volume;
    private static LocalDevice device;

    public static synchronized LocalDevice on(Context context) throws Exception {
        h.l().h(context);
        if (device == null) {
            // No ConnectionManager service is added, though the UPnP MediaRenderer:1 device type
            // requires one.
            device = new LocalDevice(new DeviceIdentity(new UDN("stand-in-tv")), new UDADeviceType("MediaRenderer", 1),
                    new DeviceDetails("Stand-in TV"), new LocalService[]{bind(AVTransport.class), bind(RenderingControl.class)});
        }
        uri = seekTarget = null;
        playing = false;
        volume = 30;
        h.l().getRegistry().addDevice(device);
        return device;
    }

    public static synchronized void off() {
        h.l().getRegistry().removeDevice(device);
    }

    private static LocalService bind(Class<?> type) throws Exception {
        LocalService service = new AnnotationLocalServiceBinder().read(type);
        service.setManager(new DefaultServiceManager(service, type));
        return service;
    }

    /**
     * Only four actions exist here; a standard AVTransport:1 service also requires Stop,
     * GetMediaInfo, GetTransportInfo and GetPositionInfo.
     */
    @UpnpService(serviceId = @UpnpServiceId("AVTransport"), serviceType = @UpnpServiceType("AVTransport"))
    public static class AVTransport {
        @UpnpStateVariable
        String instanceID, currentURI, currentURIMetaData, speed, unit, target;

        @UpnpAction
        public void setAVTransportURI(@UpnpInputArgument(name = "InstanceID") String id, @UpnpInputArgument(name = "CurrentURI") String currentURI,
                                      @UpnpInputArgument(name = "CurrentURIMetaData") String metadata) throws Exception {
            // The whole resource is read before returning, so a read error fails the action;
            // metadata is ignored.
            try (InputStream in = new URL(currentURI).openStream()) {
                received = in.readAllBytes();
            }
            uri = currentURI;
            playing = false;
        }

        @UpnpAction
        public void play(@UpnpInputArgument(name = "InstanceID") String id, @UpnpInputArgument(name = "Speed") String speed) {
            playing = true;
        }

        @UpnpAction
        public void pause(@UpnpInputArgument(name = "InstanceID") String id) {
            playing = false;
        }

        @UpnpAction
        public void seek(@UpnpInputArgument(name = "InstanceID") String id, @UpnpInputArgument(name = "Unit") String unit,
                         @UpnpInputArgument(name = "Target") String target) {
            // Unit is ignored and only the target is kept.
            seekTarget = target;
        }
    }

    @UpnpService(serviceId = @UpnpServiceId("RenderingControl"), serviceType = @UpnpServiceType("RenderingControl"))
    public static class RenderingControl {
        @UpnpStateVariable
        String instanceID, channel;
        @UpnpStateVariable
        int desiredVolume, currentVolume;

        @UpnpAction
        public void setVolume(@UpnpInputArgument(name = "InstanceID") String id, @UpnpInputArgument(name = "Channel") String channel,
                              @UpnpInputArgument(name = "DesiredVolume") int desired) {
            volume = desired;
        }

        @UpnpAction(out = @UpnpOutputArgument(name = "CurrentVolume"))
        public int getVolume(@UpnpInputArgument(name = "InstanceID") String id, @UpnpInputArgument(name = "Channel") String channel) {
            return volume;
        }
    }
}
