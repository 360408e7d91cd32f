// Stand-in for libpag's PAGPlayer (its native renderer loads only on a device): the composition it
// shows and the surface it draws on.
package org.libpag;

public class PAGPlayer {
  private PAGComposition composition;
  private PAGSurface surface;

  public void setComposition(PAGComposition composition) {
    this.composition = composition;
  }

  public PAGComposition getComposition() {
    return composition;
  }

  public void setSurface(PAGSurface surface) {
    this.surface = surface;
  }

  public PAGSurface getSurface() {
    return surface;
  }
}
