package io.appmetrica.analytics.billingv4.impl;

import java.util.HashSet;
import java.util.Set;

/**
 * The owner of the billing handlers and tasks in flight: it keeps each one from the moment it is
 * handed over until it reports that it is done.
 */
public class ListenerHolder
{
  private final Set<Object> listeners = new HashSet<>();

  public synchronized void addListener(Object listener)
  {
    this.listeners.add(listener);
  }

  public synchronized void removeListener(Object listener)
  {
    this.listeners.remove(listener);
  }
}
