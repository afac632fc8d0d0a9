package com.borland.fastxd.sdk.agent.processing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builder of functions: every function is created from an event or a function, which it
 * consumes (the entry is marked ignored), and then filled through the and... methods. All
 * created entries are collected until {@link #reset()}.
 * @param <F> the Function type
 * @param <E> the Event type
 * @param <T> the concrete Function class created
 */
public abstract class AbstractFunctionFactory<F extends IFunction, E extends IEvent, T extends F> implements
        IGenericFunctionBuilder<F, E> {

  private final List<F> mCreatedEntries = new ArrayList<F>();

  private F mCurrent;

  /**
   * Creates the concrete function built on the given entry.
   */
  protected abstract T createEntry(ITestComponent basedOn, String methodName);

  /**
   * Creates a comment caused by the given entry.
   */
  protected abstract F createComment(String comment, ITestComponent cause);

  @Override
  public IGenericFunctionBuilder<F, E> createFunctionQueueEntry(final E event, final String name) {
    return createFrom(event, name);
  }

  @Override
  public IGenericFunctionBuilder<F, E> createFunctionQueueEntry(final F function, final String name) {
    return createFrom(function, name);
  }

  private IGenericFunctionBuilder<F, E> createFrom(final ITestComponent basedOn, final String name) {
    // mCurrent is replaced, so the and... calls from here on fill this new entry. The previous
    // entry stays collected in mCreatedEntries.
    mCurrent = createEntry(basedOn, name);
    // the entry the function is built from is consumed by it
    basedOn.setIgnored(true);
    mCreatedEntries.add(mCurrent);
    return this;
  }

  @Override
  public F andReturn() {
    // Null before the first createFunctionQueueEntry call and after reset.
    return mCurrent;
  }

  @Override
  public IGenericFunctionBuilder<F, E> andCopyParametersFrom(final IParameterizedComponent source) {
    // Like the other and... methods, this needs a current entry, or it fails with a
    // NullPointerException.
    mCurrent.copyNamedParametersFrom(source);
    return this;
  }

  @Override
  public IGenericFunctionBuilder<F, E> andAddParameter(final String key, final Object value) {
    mCurrent.putParameter(key, value);
    return this;
  }

  @Override
  public IGenericFunctionBuilder<F, E> andAddChildEntry(final List<? extends ITestComponent> entries) {
    for (final ITestComponent entry : entries) {
      mCurrent.addChild(entry);
    }
    return this;
  }

  @Override
  public IGenericFunctionBuilder<F, E> andAddChildEntry(final ITestComponent... entries) {
    for (final ITestComponent entry : entries) {
      mCurrent.addChild(entry);
    }
    return this;
  }

  @Override
  public Collection<F> getCreatedEntries() {
    // A copy, so callers can change the returned collection without touching the builder's list.
    return new ArrayList<F>(mCreatedEntries);
  }

  @Override
  public IGenericFunctionBuilder<F, E> reset() {
    mCreatedEntries.clear();
    mCurrent = null;
    return this;
  }

  @Override
  public IGenericFunctionBuilder<F, E> addComment(final String comment, final ITestComponent cause) {
    // The comment is collected but does not become mCurrent, so later and... calls still fill the
    // last created function.
    mCreatedEntries.add(createComment(comment, cause));
    return this;
  }
}
