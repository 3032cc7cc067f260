/*
 * Provides and member-injects SimpleMapFragment through Dagger. attach asks the Linker for two
 * bindings: the Picasso instance, and the members binding of BaseFragment. getDependencies reports
 * both as member-injection dependencies. get builds a new fragment with the no-arg constructor and
 * then calls injectMembers. That sets picasso and passes the same object to the BaseFragment
 * binding. Both binding fields are null until attach has run, so get and injectMembers depend on
 * linking having happened first.
 */
package kz.zallavik.app.fragments;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SimpleMapFragment$$InjectAdapter extends Binding<SimpleMapFragment> implements Provider<SimpleMapFragment>, MembersInjector<SimpleMapFragment> {
  private Binding<Picasso> picasso;
  private Binding<kz.zallavik.app.fragments.core.BaseFragment> supertype;

  public SimpleMapFragment$$InjectAdapter() {
    // The first key is used to provide the fragment and the second to inject its members, and
    // false marks the binding as not a singleton, so each get returns a new fragment.
    super("kz.zallavik.app.fragments.SimpleMapFragment", "members/kz.zallavik.app.fragments.SimpleMapFragment", false, kz.zallavik.app.fragments.SimpleMapFragment.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", kz.zallavik.app.fragments.SimpleMapFragment.class, getClass().getClassLoader());
    // The "members/" key asks for a binding that injects BaseFragment's fields into an existing
    // object, rather than one that creates a BaseFragment.
    supertype = (Binding<kz.zallavik.app.fragments.core.BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", kz.zallavik.app.fragments.SimpleMapFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public kz.zallavik.app.fragments.SimpleMapFragment get() {
    kz.zallavik.app.fragments.SimpleMapFragment result = new kz.zallavik.app.fragments.SimpleMapFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(kz.zallavik.app.fragments.SimpleMapFragment object) {
    object.picasso = picasso.get();
    // Fields declared on BaseFragment are filled after picasso, on the same object.
    supertype.injectMembers(object);
  }

}
