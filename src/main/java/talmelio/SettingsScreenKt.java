/*
 * Builds one column of cards: a card with the "Business Unit" text and
 * ComponentsKt.textOnlyDropdown, a block from SettingsComposableSingletons, four
 * ComponentsKt.toggleButton cards and a change-password block, then the f_2.b element and a
 * v0.h_2.a call at the bottom. State holders are created at the top of SettingsScreen and captured
 * by the card lambdas. The lambdas read and write the holders through the public get/set pairs at
 * the end, which forward to private helpers calling getValue and setValue. Each holder and
 * listener is created only on a run where f() returns l_2.a.a(), and is reused otherwise.
 */
package talmelio;

import corp.logistics.matrixmobilescan.R;
import K0.c_2;
import K0.i_2;

import R0.v0_2;

import S6.a_2;
import S6.p_2;

import T6.t_2;

import android.content.Context;

import androidx.compose.foundation.h_2;
import androidx.compose.foundation.j_2;
import androidx.compose.foundation.layout.k_2;
import androidx.compose.foundation.layout.n_2;

import e0.b_2;
import e0.d_2;
import e0.f_2;

import j1.g_2;

import v0.Q0_2;
import v0.e_2;

import y0.D1_2;
import y0.L0_2;
import y0.X0_2;
import y0.l_2;
import y0.n1_2;
import y0.q0_2;

public abstract class SettingsScreenKt {
  /**
   * The lowest bit of changed decides whether the skip branch below may be taken. The restart
   * lambda at the end hands context back unchanged on each re-run.
   */
  public static final void SettingsScreen(Context context, l_2 composer, final int changed) {
    t_2.g(context, "context");

    l_2 $composer = composer.r(-2005658883);
    // Skipping needs a clear lowest bit and v() true. For example, changed = 0 with v() true calls
    // only A() and none of the body runs, while changed = 1 always runs the body.
    if ((changed & 1) == 0 && $composer.v()) {
      $composer.A();
    } else {
      if (y0.o_2.H()) {
        y0.o_2.Q(-2005658883, changed, -1, "corp.logistics.matrixmobilescan.talmelio.SettingsScreen (Settings.kt:24)");
      }

      final j_2 scrollState = h_2.a(0, $composer, 0, 1);
      // Remembered state for the settings fields
      $composer.S(-733386964);
      Object cached = $composer.f();
      l_2.a_2 composerCompanion = l_2.a;
      Object transportRemembered;
      if (cached == composerCompanion.a()) {
        // Starting text for the first card; getText returns it until that card's listener calls
        // setText.
        transportRemembered = n1_2.i("Ground Transport Control - 450", null, 2, null);
        $composer.I(transportRemembered);
      } else {
        transportRemembered = cached;
      }

      final q0_2 transportText$delegate = (q0_2) transportRemembered;
      // Every S(...) here is closed by H() before the next S(...) opens. The holders are set up in
      // a fixed order: transport text, code, then the four flags. Add any new holder inside its
      // own S/H pair.
      $composer.H();
      $composer.S(-733384138);
      cached = $composer.f();
      Object codeRemembered;
      if (cached == composerCompanion.a()) {
        codeRemembered = n1_2.i("1734-GTC", null, 2, null);
        $composer.I(codeRemembered);
      } else {
        codeRemembered = cached;
      }
      final q0_2 codeText$delegate = (q0_2) codeRemembered;
      $composer.H();
      $composer.S(-733381903);
      cached = $composer.f();
      Object animationRemembered;
      if (cached == composerCompanion.a()) {
        // All four flag holders start false, so each toggle card first passes checked = false.
        animationRemembered = n1_2.i(false, null, 2, null);
        $composer.I(animationRemembered);
      } else {
        animationRemembered = cached;
      }
      final q0_2 animationFlag$delegate = (q0_2) animationRemembered;
      $composer.H();
      $composer.S(-733379919);
      cached = $composer.f();
      Object summaryRemembered;
      if (cached == composerCompanion.a()) {
        summaryRemembered = n1_2.i(false, null, 2, null);
        $composer.I(summaryRemembered);
      } else {
        summaryRemembered = cached;
      }
      final q0_2 summaryFlag$delegate = (q0_2) summaryRemembered;
      $composer.H();
      $composer.S(-733377839);
      cached = $composer.f();
      Object keyboardRemembered;
      if (cached == composerCompanion.a()) {
        keyboardRemembered = n1_2.i(false, null, 2, null);
        $composer.I(keyboardRemembered);
      } else {
        keyboardRemembered = cached;
      }
      final q0_2 keyboardFlag$delegate = (q0_2) keyboardRemembered;
      $composer.H();
      $composer.S(-733375759);
      cached = $composer.f();
      Object keepActiveRemembered;
      if (cached == composerCompanion.a()) {
        keepActiveRemembered = n1_2.i(false, null, 2, null);
        $composer.I(keepActiveRemembered);
      } else {
        keepActiveRemembered = cached;
      }
      final q0_2 keepActiveFlag$delegate = (q0_2) keepActiveRemembered;
      $composer.H();
      // Each call in this chain takes the previous result as input: n_2.f on the base modifier,
      // then h_2.d with scrollState, then k_2.j with C1.h_2.o(8).
      i_2 fillModifier = n_2.f(i_2.a_5, 0.0F, 1, null);
      i_2 scrollModifier = h_2.d(fillModifier, scrollState, false, null, false, 14, null);
      i_2 it$iv$iv$iv = k_2.j(scrollModifier, C1.h_2.o(8));
      c_2.b_2 horizotalAlignment$iv = c_2.a.k();
      h1.E_2 columnMeasurePolicy = d_2.a(b_2.a.g(), horizotalAlignment$iv, $composer, 48);
      int compositeKeyHash$iv$iv$iv = y0.j_2.a($composer, 0);
      y0.x_2 localMap$iv$iv$iv = $composer.D();
      i_2 modifier$iv$iv$iv = K0.h_2.e($composer, it$iv$iv$iv);
      g_2.a_2 nodeCompanion = g_2.r;
      a_2 factory$iv$iv$iv = nodeCompanion.a();
      // j_2.c() is called when w() returns null, before u() opens the node block.
      if ($composer.w() == null) {
        y0.j_2.c();
      }

      // This u() is paired with the O() after the v0.h_2.a call, so every card, the f_2.b element
      // and the v0.h_2.a call sit between them.
      $composer.u();
      if ($composer.m()) {
        $composer.Q(factory$iv$iv$iv);
      } else {
        $composer.F();
      }

      // D1_2.b is called in turn with the measure policy, the map from D() and later the modifier
      // from K0.h_2.e. Each is paired with its own g_2.r accessor: c, e, then d.
      l_2 $composer$iv$iv$iv = D1_2.a($composer);
      D1_2.b($composer$iv$iv$iv, columnMeasurePolicy, nodeCompanion.c());
      D1_2.b($composer$iv$iv$iv, localMap$iv$iv$iv, nodeCompanion.e());
      p_2 block$iv$iv$iv = nodeCompanion.b();
      if ($composer$iv$iv$iv.m() || !t_2.b($composer$iv$iv$iv.f(), compositeKeyHash$iv$iv$iv)) {
        $composer$iv$iv$iv.I(compositeKeyHash$iv$iv$iv);
        $composer$iv$iv$iv.o(compositeKeyHash$iv$iv$iv, block$iv$iv$iv);
      }

      D1_2.b($composer$iv$iv$iv, modifier$iv$iv$iv, nodeCompanion.d());
      e0.g_2 columnScope = e0.g_2.a;
      // Every card uses the same modifier recipe: k_2.j with C1.h_2.o(6) on the base modifier,
      // then n_2.g with 1.0F. It is rebuilt before each cardComponent call.
      modifier$iv$iv$iv = k_2.j(i_2.a_5, C1.h_2.o(6));
      i_2 cardModifier = n_2.g(modifier$iv$iv$iv, 1.0F);
      // G0.c_2.d builds the first card's content under key 536580340, the same number its render
      // method passes to Q. Each later card lambda likewise matches its own key.
      p_2 cardContent = G0.c_2.d(536580340, true, new p_2() {
        public final void render(l_2 $composer, int changed) {
          // changed = 2 gives 2 & 3 = 2, so A() runs when v() is true. changed = 0, 1 or 3 always
          // runs the body.
          if ((changed & 3) == 2 && $composer.v()) {
            $composer.A();
          } else {
            if (y0.o_2.H()) {
              y0.o_2.Q(536580340, changed, -1, "corp.logistics.matrixmobilescan.talmelio.SettingsScreen.<anonymous>.<anonymous> (Settings.kt:47)");
            }

            // This is the holder from the outer call; both the read and the write in this card go
            // through it.
            q0_2 transportText = transportText$delegate;
            i_2 innerModifier = i_2.a_5;
            h1.E_2 innerMeasurePolicy = d_2.a(b_2.a.g(), c_2.a.k(), $composer, 0);
            // The inner column repeats the outer node steps: the w() check, u(), Q or F, the three
            // D1_2.b calls and the key check. O() closes it after the dropdown.
            int compositeKeyHash$iv$iv$iv$iv = y0.j_2.a($composer, 0);
            y0.x_2 localMap$iv$iv$iv$iv = $composer.D();
            i_2 modifier$iv$iv$iv$iv = K0.h_2.e($composer, innerModifier);
            g_2.a_2 innerNodeCompanion = g_2.r;
            a_2 factory$iv$iv$iv$iv = innerNodeCompanion.a();
            if ($composer.w() == null) {
              y0.j_2.c();
            }

            $composer.u();
            if ($composer.m()) {
              $composer.Q(factory$iv$iv$iv$iv);
            } else {
              $composer.F();
            }

            l_2 $composer$iv$iv$iv$iv = D1_2.a($composer);
            D1_2.b($composer$iv$iv$iv$iv, innerMeasurePolicy, innerNodeCompanion.c());
            D1_2.b($composer$iv$iv$iv$iv, localMap$iv$iv$iv$iv, innerNodeCompanion.e());
            p_2 block$iv$iv$iv$iv = innerNodeCompanion.b();
            if ($composer$iv$iv$iv$iv.m() || !t_2.b($composer$iv$iv$iv$iv.f(), compositeKeyHash$iv$iv$iv$iv)) {
              $composer$iv$iv$iv$iv.I(compositeKeyHash$iv$iv$iv$iv);
              $composer$iv$iv$iv$iv.o(compositeKeyHash$iv$iv$iv$iv, block$iv$iv$iv$iv);
            }

            D1_2.b($composer$iv$iv$iv$iv, modifier$iv$iv$iv$iv, innerNodeCompanion.d());
            e0.g_2 innerColumnScope = e0.g_2.a;
            int textAlign = B1.j_2.b.f();
            i_2 labelModifier = k_2.n(i_2.a_5, C1.h_2.o(6), 0.0F, 0.0F, 0.0F, 14, null);
            // The int from B1.j_2.b.f() is turned into a B1.j_2 by h and passed to Q0_2.b with the
            // "Business Unit" text.
            B1.j_2 textAlignValue = B1.j_2.h(textAlign);
            Q0_2.b("Business Unit", labelModifier, 0L, 0L, null, null, null, 0L, null, textAlignValue, 0L, 0, false, 0, 0, null, null, $composer, 54, 0, 130556);
            // The text is read on every run of this lambda, so whatever the listener stored is
            // what the next run passes to textOnlyDropdown.
            String selectedText = SettingsScreenKt.getText(transportText);
            $composer.S(1144604168);
            // The listener is made only when f() equals l_2.a.a(); later runs take the stored
            // instance. It casts its argument to String, so a non-String argument throws
            // ClassCastException.
            Object cachedListener = $composer.f();
            if (cachedListener == l_2.a.a()) {
              cachedListener = (S6.l_2) it -> {
                t_2.g(it, "it");
                SettingsScreenKt.setText(transportText, (String) it);
                return G6.E_2.a;
              };
              $composer.I(cachedListener);
            }

            S6.l_2 listener = (S6.l_2) cachedListener;
            $composer.H();
            // A selection flows through the listener into setText and the holder, and comes back
            // through getText on the next run.
            ComponentsKt.textOnlyDropdown(selectedText, listener, $composer, 48);
            $composer.O();
            if (y0.o_2.H()) {
              y0.o_2.P();
            }
          }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
          this.render((l_2)p1, ((Number)p2).intValue());
          return G6.E_2.a;
        }
      }, $composer, 54);
      ComponentsKt.cardComponent(cardModifier, cardContent, $composer, 54, 0);
      modifier$iv$iv$iv = k_2.j(i_2.a_5, C1.h_2.o(6));
      cardModifier = n_2.g(modifier$iv$iv$iv, 1.0F);
      // The second card's content comes ready-made from
      // SettingsComposableSingletons.getSettingsFields(); none of this method's holders are passed
      // to it.
      ComponentsKt.cardComponent(cardModifier, SettingsComposableSingletons.INSTANCE.getSettingsFields(), $composer, 54, 0);
      modifier$iv$iv$iv = k_2.j(i_2.a_5, C1.h_2.o(6));
      cardModifier = n_2.g(modifier$iv$iv$iv, 1.0F);
      // The third card holds the animation toggle. The three cards after it repeat these steps
      // with the summary, keyboard and keep-active holders and their own labels.
      cardContent = G0.c_2.d(923755564, true, new p_2() {
        public final void render(l_2 $composer, int changed) {
          if ((changed & 3) == 2 && $composer.v()) {
            $composer.A();
          } else {
            if (y0.o_2.H()) {
              y0.o_2.Q(923755564, changed, -1, "corp.logistics.matrixmobilescan.talmelio.SettingsScreen.<anonymous>.<anonymous> (Settings.kt:110)");
            }

            boolean checked = SettingsScreenKt.getAnimationFlag(animationFlag$delegate);
            $composer.S(700454983);
            Object cachedListener = $composer.f();
            Object listener;
            if (cachedListener == l_2.a.a()) {
              listener = (S6.l_2) it -> {
                SettingsScreenKt.setAnimationFlag(animationFlag$delegate, (Boolean) it);
                return G6.E_2.a;
              };
              $composer.I(listener);
            } else {
              listener = cachedListener;
            }

            $composer.H();
            // toggleButton receives the label, the current value and a listener that writes back
            // into the same holder it reads.
            ComponentsKt.toggleButton("Show Success/Error Scan Animation", checked, (S6.l_2)listener, $composer, 390);
            if (y0.o_2.H()) {
              y0.o_2.P();
            }
          }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
          this.render((l_2)p1, ((Number)p2).intValue());
          return G6.E_2.a;
        }
      }, $composer, 54);
      ComponentsKt.cardComponent(cardModifier, cardContent, $composer, 54, 0);
      modifier$iv$iv$iv = k_2.j(i_2.a_5, C1.h_2.o(6));
      cardModifier = n_2.g(modifier$iv$iv$iv, 1.0F);
      // Summary toggle card under key 1872245293, built the same way as the animation card.
      cardContent = G0.c_2.d(1872245293, true, new p_2() {
        public final void render(l_2 $composer, int changed) {
          if ((changed & 3) == 2 && $composer.v()) {
            $composer.A();
          } else {
            if (y0.o_2.H()) {
              y0.o_2.Q(1872245293, changed, -1, "corp.logistics.matrixmobilescan.talmelio.SettingsScreen.<anonymous>.<anonymous> (Settings.kt:120)");
            }

            boolean checked = SettingsScreenKt.getSummaryFlag(summaryFlag$delegate);
            $composer.S(700461797);
            Object cachedListener = $composer.f();
            Object listener;
            if (cachedListener == l_2.a.a()) {
              listener = (S6.l_2) it -> {
                SettingsScreenKt.setSummaryFlag(summaryFlag$delegate, (Boolean) it);
                return G6.E_2.a;
              };
              $composer.I(listener);
            } else {
              listener = cachedListener;
            }

            $composer.H();
            ComponentsKt.toggleButton("Show Summary Counts", checked, (S6.l_2)listener, $composer, 390);
            if (y0.o_2.H()) {
              y0.o_2.P();
            }
          }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
          this.render((l_2)p1, ((Number)p2).intValue());
          return G6.E_2.a;
        }
      }, $composer, 54);
      ComponentsKt.cardComponent(cardModifier, cardContent, $composer, 54, 0);
      modifier$iv$iv$iv = k_2.j(i_2.a_5, C1.h_2.o(6));
      cardModifier = n_2.g(modifier$iv$iv$iv, 1.0F);
      // Keyboard toggle card under key -1474232274, built the same way as the animation card.
      cardContent = G0.c_2.d(-1474232274, true, new p_2() {
        public final void render(l_2 $composer, int changed) {
          if ((changed & 3) == 2 && $composer.v()) {
            $composer.A();
          } else {
            if (y0.o_2.H()) {
              y0.o_2.Q(-1474232274, changed, -1, "corp.logistics.matrixmobilescan.talmelio.SettingsScreen.<anonymous>.<anonymous> (Settings.kt:127)");
            }

            boolean checked = SettingsScreenKt.getKeyboardFlag(keyboardFlag$delegate);
            $composer.S(700468996);
            Object cachedListener = $composer.f();
            Object listener;
            if (cachedListener == l_2.a.a()) {
              listener = (S6.l_2) it -> {
                SettingsScreenKt.setKeyboardFlag(keyboardFlag$delegate, (Boolean) it);
                return G6.E_2.a;
              };
              $composer.I(listener);
            } else {
              listener = cachedListener;
            }

            $composer.H();
            ComponentsKt.toggleButton("Show Application Keyboard", checked, (S6.l_2)listener, $composer, 390);
            if (y0.o_2.H()) {
              y0.o_2.P();
            }
          }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
          this.render((l_2)p1, ((Number)p2).intValue());
          return G6.E_2.a;
        }
      }, $composer, 54);
      ComponentsKt.cardComponent(cardModifier, cardContent, $composer, 54, 0);
      modifier$iv$iv$iv = k_2.j(i_2.a_5, C1.h_2.o(6));
      cardModifier = n_2.g(modifier$iv$iv$iv, 1.0F);
      // Keep-active toggle card under key -525742545, the last card whose content lambda is built
      // in this method.
      cardContent = G0.c_2.d(-525742545, true, new p_2() {
        public final void render(l_2 $composer, int changed) {
          if ((changed & 3) == 2 && $composer.v()) {
            $composer.A();
          } else {
            if (y0.o_2.H()) {
              y0.o_2.Q(-525742545, changed, -1, "corp.logistics.matrixmobilescan.talmelio.SettingsScreen.<anonymous>.<anonymous> (Settings.kt:136)");
            }

            boolean checked = SettingsScreenKt.getKeepActiveFlag(keepActiveFlag$delegate);
            $composer.S(700476776);
            Object cachedListener = $composer.f();
            Object listener;
            if (cachedListener == l_2.a.a()) {
              listener = (S6.l_2) it -> {
                SettingsScreenKt.setKeepActiveFlag(keepActiveFlag$delegate, (Boolean) it);
                return G6.E_2.a;
              };
              $composer.I(listener);
            } else {
              listener = cachedListener;
            }

            $composer.H();
            ComponentsKt.toggleButton("Keep Screen Active", checked, (S6.l_2)listener, $composer, 390);
            if (y0.o_2.H()) {
              y0.o_2.P();
            }
          }
        }

        @Override
        public Object invoke(Object p1, Object p2) {
          this.render((l_2)p1, ((Number)p2).intValue());
          return G6.E_2.a;
        }
      }, $composer, 54);
      ComponentsKt.cardComponent(cardModifier, cardContent, $composer, 54, 0);
      modifier$iv$iv$iv = k_2.j(i_2.a_5, C1.h_2.o(6));
      cardModifier = n_2.g(modifier$iv$iv$iv, 1.0F);
      // The change-password card takes its content from
      // SettingsComposableSingletons.getChangePasswordButton() and uses the same card modifier
      // recipe.
      ComponentsKt.cardComponent(cardModifier, SettingsComposableSingletons.INSTANCE.getChangePasswordButton(), $composer, 54, 0);
      // After all cards and before the v0.h_2.a call, e0.G_2.a gets f_2.b applied to columnScope
      // with 1.0F.
      e0.G_2.a(f_2.b(columnScope, i_2.a_5, 1.0F, false, 2, null), $composer, 0);
      v0_2.a_2 colorCompanion;
      // The first and third color arguments come from R.color.settings_button, and the second and
      // fourth from v0_2.b.i(). colorCompanion is assigned inside the argument list, which Java
      // evaluates left to right, so it is set before its second use.
      e_2 buttonColors = new e_2(m1.b_2.a(R.color.settings_button, $composer, 6), (colorCompanion = v0_2.b).i(), m1.b_2.a(R.color.settings_button, $composer, 6), colorCompanion.i(), null);
      // The border is built by v0.f_2.a.c with C1.h_2.o(2) as its first value and 0.0F for the
      // other four.
      v0.g_2 border = v0.f_2.a.c(C1.h_2.o(2), 0.0F, 0.0F, 0.0F, 0.0F, $composer, v0.f_2.o << 15 | 6, 30);
      // This applies n_2.g with 1.0F, as the cards do, then k_2.n with C1.h_2.o(16) as its fourth
      // value and 0.0F for the first three.
      modifier$iv$iv$iv = k_2.n(n_2.g(i_2.a_5, 1.0F), 0.0F, 0.0F, 0.0F, C1.h_2.o(16), 7, null);
      $composer.S(-279437519);
      Object cachedClick = $composer.f();
      Object onClick;
      // The click lambda is cached like the state holders, so later runs pass the same instance.
      // It calls unitValue() and returns its result.
      if (cachedClick == composerCompanion.a()) {
        onClick = (a_2) () -> unitValue();
        $composer.I(onClick);
      } else {
        onClick = cachedClick;
      }

      a_2 onClickAction = (a_2)onClick;
      $composer.H();
      // v0.h_2.a receives the cached click lambda, the modifier, buttonColors, border and
      // getSaveButtonText().
      v0.h_2.a(onClickAction, modifier$iv$iv$iv, false, null, buttonColors, border, null, null, null, SettingsComposableSingletons.INSTANCE.getSaveButtonText(), $composer, 805306422, 460);
      // O() closes the outer column node opened by u(); everything from the first card to the
      // v0.h_2.a call lies inside it.
      $composer.O();
      if (y0.o_2.H()) {
        y0.o_2.P();
      }
    }

    // Lets the runtime re-run this screen when its scope is invalidated
    X0_2 scope = $composer.y();
    if (scope != null) {
      // The lambda captures context and the original changed value. recomposeSettings then calls
      // SettingsScreen with that value's lowest bit set.
      scope.a((nextComposer, nextChanged) -> recomposeSettings(context, changed, (l_2) nextComposer, (Integer) nextChanged));
    }

  }

  /**
   * Returns the holder's value cast to String; a value of another type throws ClassCastException.
   */
  private static final String readText(q0_2 $this$state$iv) {
    return (String)$this$state$iv.getValue();
  }

  private static final void writeSummaryFlag(q0_2 $this$state$iv, boolean value) {
    $this$state$iv.setValue(value);
  }

  /**
   * The boolean getters unbox the holder's value, so a holder containing null would throw
   * NullPointerException on read; the setters box their argument on write.
   */
  private static final boolean readKeyboardFlag(q0_2 $this$state$iv) {
    return (Boolean)$this$state$iv.getValue();
  }

  private static final void writeKeyboardFlag(q0_2 $this$state$iv, boolean value) {
    $this$state$iv.setValue(value);
  }

  private static final boolean readKeepActiveFlag(q0_2 $this$state$iv) {
    return (Boolean)$this$state$iv.getValue();
  }

  private static final void writeKeepActiveFlag(q0_2 $this$state$iv, boolean value) {
    $this$state$iv.setValue(value);
  }

  private static final G6.E_2 unitValue() {
    return G6.E_2.a;
  }

  private static final void writeText(q0_2 $this$state$iv, String value) {
    $this$state$iv.setValue(value);
  }

  /**
   * $outerChanged | 1 goes through L0_2.a. For $outerChanged = 0 the argument is 1, and for 6 it
   * is 7.
   */
  private static final G6.E_2 recomposeSettings(Context $context, int $outerChanged, l_2 $composer, int $changed) {
    SettingsScreen($context, $composer, L0_2.a($outerChanged | 1));
    return G6.E_2.a;
  }

  private static final boolean readAnimationFlag(q0_2 $this$state$iv) {
    return (Boolean)$this$state$iv.getValue();
  }

  private static final void writeAnimationFlag(q0_2 $this$state$iv, boolean value) {
    $this$state$iv.setValue(value);
  }

  private static final boolean readSummaryFlag(q0_2 $this$state$iv) {
    return (Boolean)$this$state$iv.getValue();
  }

  /**
   * The card lambdas call these public get/set pairs. Each forwards to its matching private helper
   * and adds no logic of its own.
   */
  public static final String getText(q0_2 $this$text_delegate) {
    return readText($this$text_delegate);
  }

  public static final void setSummaryFlag(q0_2 $this$summaryFlag_delegate, boolean value) {
    writeSummaryFlag($this$summaryFlag_delegate, value);
  }

  public static final boolean getKeyboardFlag(q0_2 $this$keyboardFlag_delegate) {
    return readKeyboardFlag($this$keyboardFlag_delegate);
  }

  public static final void setKeyboardFlag(q0_2 $this$keyboardFlag_delegate, boolean value) {
    writeKeyboardFlag($this$keyboardFlag_delegate, value);
  }

  public static final boolean getKeepActiveFlag(q0_2 $this$keepActiveFlag_delegate) {
    return readKeepActiveFlag($this$keepActiveFlag_delegate);
  }

  public static final void setKeepActiveFlag(q0_2 $this$keepActiveFlag_delegate, boolean value) {
    writeKeepActiveFlag($this$keepActiveFlag_delegate, value);
  }

  public static final void setText(q0_2 $this$text_delegate, String value) {
    writeText($this$text_delegate, value);
  }

  public static final boolean getAnimationFlag(q0_2 $this$animationFlag_delegate) {
    return readAnimationFlag($this$animationFlag_delegate);
  }

  public static final void setAnimationFlag(q0_2 $this$animationFlag_delegate, boolean value) {
    writeAnimationFlag($this$animationFlag_delegate, value);
  }

  public static final boolean getSummaryFlag(q0_2 $this$summaryFlag_delegate) {
    return readSummaryFlag($this$summaryFlag_delegate);
  }
}
