package io.appmetrica.analytics.billingv4.impl;

import java.util.HashSet;
import java.util.Set;

/**
 * The owner of the billing handlers and tasks in flight: it keeps each one from the moment it is
 * handed over until it reports that it is done.
 */
public class ListenerHolder
{
  private final Set<Object> a = new HashSet<>();

  public synchronized void a(Object task)
  {
    this.a.add(task);
  }

  public synchronized void b(Object done)
  {
    this.a.remove(done);
  }
}
