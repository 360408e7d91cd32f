// Stand-in for an R8-named event rule of Firebase Analytics (used by app/tasks/BackgroundTask.java kind 1):
// zzb applies it to an event (true when the event has the rule's name), zzc says whether it edits
// the event, zzd whether it creates events, zze holds the edit and the created events.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzc {
  public static final class Outcome {
    private final zzaa edited;
    private final List<zzaa> created;

    Outcome(zzaa edited, List<zzaa> created) {
      this.edited = edited;
      this.created = created;
    }

    public zzaa zzc() { return edited; }
    public List<zzaa> zzf() { return created; }
  }

  private final String eventName;
  private final Outcome outcome;

  public zzc(String eventName, zzaa edited, List<zzaa> created) {
    this.eventName = eventName;
    this.outcome = new Outcome(edited, created);
  }

  public boolean zzb(zzaa event) throws zzd {
    return eventName.equals(event.zzb());
  }

  public boolean zzc() { return outcome.edited != null; }
  public boolean zzd() { return !outcome.created.isEmpty(); }
  public Outcome zze() { return outcome; }
}
