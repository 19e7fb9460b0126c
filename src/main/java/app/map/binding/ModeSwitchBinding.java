/*
 * Wraps the mode_layout view tree, whose root is a RadioGroup, in a binding with a typed field for
 * each of six radio buttons and for the group itself. inflate creates the tree and passes its root
 * to bind. bind finds the buttons by ID and throws, naming the first one that is missing.
 * modeSwitchGroup and getRoot() both return the root view.
 */
package app.map.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ModeSwitchBinding implements ViewBinding {
  /**
   * Same object as modeSwitchGroup, since bind casts the one root view for both arguments.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton modeSwitchBike;

  @NonNull
  public final RadioButton modeSwitchCar;

  @NonNull
  public final RadioButton modeSwitchCustomize;

  /**
   * Not looked up by ID; it is the root RadioGroup, so all six buttons found below it can belong
   * to this group.
   */
  @NonNull
  public final RadioGroup modeSwitchGroup;

  @NonNull
  public final RadioButton modeSwitchMotor;

  @NonNull
  public final RadioButton modeSwitchPlace;

  @NonNull
  public final RadioButton modeSwitchWalk;

  private ModeSwitchBinding(@NonNull RadioGroup rootView, @NonNull RadioButton modeSwitchBike,
      @NonNull RadioButton modeSwitchCar, @NonNull RadioButton modeSwitchCustomize,
      @NonNull RadioGroup modeSwitchGroup, @NonNull RadioButton modeSwitchMotor,
      @NonNull RadioButton modeSwitchPlace, @NonNull RadioButton modeSwitchWalk) {
    this.rootView = rootView;
    this.modeSwitchBike = modeSwitchBike;
    this.modeSwitchCar = modeSwitchCar;
    this.modeSwitchCustomize = modeSwitchCustomize;
    this.modeSwitchGroup = modeSwitchGroup;
    this.modeSwitchMotor = modeSwitchMotor;
    this.modeSwitchPlace = modeSwitchPlace;
    this.modeSwitchWalk = modeSwitchWalk;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up bike, car and customize, then takes the group from the root, then looks up motor,
   * place and walk. The first lookup that returns null ends the search.
   */
  @NonNull
  public static ModeSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.mode_switch_bike;
      RadioButton modeSwitchBike = rootView.findViewById(id);
      if (modeSwitchBike == null) {
        break missingId;
      }

      id = ViewIds.mode_switch_car;
      RadioButton modeSwitchCar = rootView.findViewById(id);
      if (modeSwitchCar == null) {
        break missingId;
      }

      id = ViewIds.mode_switch_customize;
      RadioButton modeSwitchCustomize = rootView.findViewById(id);
      if (modeSwitchCustomize == null) {
        break missingId;
      }

      // Because this cast sits between the lookups, a root that is not a RadioGroup throws
      // ClassCastException after bike, car and customize are found, before motor, place and walk
      // are checked.
      RadioGroup modeSwitchGroup = (RadioGroup) rootView;

      id = ViewIds.mode_switch_motor;
      RadioButton modeSwitchMotor = rootView.findViewById(id);
      if (modeSwitchMotor == null) {
        break missingId;
      }

      id = ViewIds.mode_switch_place;
      RadioButton modeSwitchPlace = rootView.findViewById(id);
      if (modeSwitchPlace == null) {
        break missingId;
      }

      id = ViewIds.mode_switch_walk;
      RadioButton modeSwitchWalk = rootView.findViewById(id);
      if (modeSwitchWalk == null) {
        break missingId;
      }

      return new ModeSwitchBinding((RadioGroup) rootView, modeSwitchBike, modeSwitchCar,
          modeSwitchCustomize, modeSwitchGroup, modeSwitchMotor, modeSwitchPlace, modeSwitchWalk);
    }
    // id still holds the ID whose lookup failed, for example ViewIds.mode_switch_walk when only
    // that button is absent, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
