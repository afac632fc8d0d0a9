/*
 * Decides whether a MachineInfo or host name refers to this machine. isLocal(MachineInfo) turns
 * the host into an http URI, takes its host part and resolves it. A target counts as local when
 * the machine info is empty, or when the address is the wildcard or loopback address or belongs to
 * one of this machine's network interfaces. Hosts registered for unit testing are always reported
 * as remote.
 */
package com.borland.fastxd.common.remotemobiledevice;

import com.borland.util.MachineInfo;
import com.borland.util.NetworkUtil;
import com.borland.util.StringUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

public class NetworkUtilities
{

  /**
   * Checked before any name resolution, so a registered host is reported remote even when it
   * resolves to this machine.
   */
  private static Set<String> specialRemoteHostsForUnitTesting = new HashSet<String>();

  public static boolean isRemote(MachineInfo machineInfo)
  {
    return !isLocal(machineInfo);
  }

  public static boolean isLocal(MachineInfo machineInfo)
  {
    // Empty machine info counts as local without any lookup.
    if (machineInfo.isEmpty())
    {
      return true;
    }
    return isLocalUri(createUri(machineInfo));
  }

  public static URI createUri(MachineInfo machineInfo)
  {
    String host = machineInfo.getHost();
    if (StringUtils.isNullOrEmpty(host))
    {
      host = "localhost";
    }
    try
    {
      String uri = host;
      if (!NetworkUtil.isWebUrlWithProtocol(host))
      {
        uri = "http://" + host;
      }
      return new URI(uri);
    }
    catch (URISyntaxException e)
    {
      throw new InvalidHostException(machineInfo, e);
    }
  }

  public static boolean isLocalUri(URI uri)
  {
    String host = uri.getHost();
    // URI.getHost is null when the authority is not a valid server name, for example one with an
    // underscore; the fallback strips user info and port, so "u@my_host:80" yields "my_host".
    if (host == null && uri.getAuthority() != null)
    {
      host = uri.getAuthority().replaceFirst("^.*@", "").replaceFirst(":\\d*$", "");
    }
    return isLocal(host);
  }

  public static boolean isLocal(String host)
  {
    if (specialRemoteHostsForUnitTesting.contains(host))
    {
      return false;
    }
    InetAddress addr;
    try
    {
      // May perform a DNS lookup; an unresolvable name counts as remote, and a null host resolves
      // to the loopback address and so counts as local.
      addr = InetAddress.getByName(host);
    }
    catch (UnknownHostException e)
    {
      return false;
    }
    if (addr.isAnyLocalAddress() || addr.isLoopbackAddress())
    {
      return true;
    }

    // Local if the address belongs to one of this machine's network interfaces
    try
    {
      return NetworkInterface.getByInetAddress(addr) != null;
    }
    catch (SocketException e)
    {
      return false;
    }
  }

  public static void addSpecialRemoteHostForUnitTesting(String host)
  {
    specialRemoteHostsForUnitTesting.add(host);
  }


}
