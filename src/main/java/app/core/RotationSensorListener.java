/*
 * Fuses accelerometer and gyroscope readings into an orientation estimate held by an
 * OrientationFilter, a Kalman filter over a 3x3 rotation. Accelerometer events correct the
 * rotation against gravity and feed a GyroBiasEstimator's stillness counter. Gyroscope events,
 * calibrated or uncalibrated, are corrected for bias and then integrated to predict the rotation
 * and grow its covariance. The filter is guarded by its own monitor and the estimator by lock, so
 * each is read and changed under its lock from the sensor callbacks.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.Matrix;
import android.view.Display;

import java.util.Objects;

public final class RotationSensorListener implements SensorEventListener {
   public final Display display;
   public SensorController controller;
   public ObjectUtil callback;
   public final OrientationFilter kalmanFilter;
   public final float[] accelMatrix = new float[16];
   public final float[] gyroMatrix = new float[16];
   public float lastDelta = -1.0F;
   public final float[] fusedMatrix = new float[16];
   public final float[] tempMatrix = new float[16];
   public final float[] outputMatrix = new float[16];
   /**
    * Guards poseTracker only; the filter is locked separately on its own monitor.
    */
   public final Object lock = new Object();
   /**
    * Cleared after the first gyroscope event, so the uncalibrated bias baseline is captured at
    * most once.
    */
   public volatile boolean firstEvent = true;
   public float[] baseline = new float[3];
   public volatile boolean paused = false;
   public long lastGyroTime = 0L;
   public GyroBiasEstimator poseTracker;
   public final Vector3 correction = new Vector3();
   public final Vector3 gyroVector = new Vector3();
   public final Vector3 accelVector = new Vector3();

   public RotationSensorListener(SensorController controller, ObjectUtil callback, Display display) {
      this.callback = callback;
      this.controller = controller;
      this.kalmanFilter = new OrientationFilter();
      this.display = display;
      Object lock = this.lock;
      synchronized(lock) {
         GyroBiasEstimator tracker = this.poseTracker;
         if (tracker == null) {
            this.poseTracker = new GyroBiasEstimator();
         }
      }

      Matrix.setIdentityM(this.fusedMatrix, 0);
   }

   @Override
   public final void onSensorChanged(SensorEvent event) {
      // Type 1 is the accelerometer; types 4 and 16 below are the calibrated and uncalibrated
      // gyroscopes.
      if (event.sensor.getType() == 1) {
         this.accelVector.set(event.values[0], event.values[1], event.values[2]);
         OrientationFilter filter = this.kalmanFilter;
         Vector3 accelReading = this.accelVector;
         // 加速度计观测更新
         synchronized (filter) {
            filter.accelReading.copyFrom(accelReading);
            double norm = filter.accelReading.length();
            double normChange = Math.abs(norm - filter.previousAccelNorm);
            filter.previousAccelNorm = norm;
            // Measurement noise grows with how fast the gravity magnitude changes. The change is
            // averaged half-and-half with the previous value, then mapped to a standard deviation
            // from 0.75 at rest up to a cap of 7. A change of 0.06 gives 0.06 / 0.15 * 6.25 + 0.75
            // = 3.25, a variance of 10.5625, and 0.15 or more hits the cap.
            filter.smoothedAccelChange = filter.smoothedAccelChange * 0.5 + normChange * 0.5;
            double noise = Math.min(7.0, filter.smoothedAccelChange / 0.15 * 6.25 + 0.75);
            filter.measurementNoise.setDiagonal(noise * noise);
            // The first reading only sets the rotation from the gravity direction; corrections
            // start with the next reading.
            if (filter.alignedToGravity) {
               filter.computeObservation(filter.sensorFromWorld, filter.innovation);
               // 用数值差分逐列求观测雅可比
               for (int axis = 0; axis < 3; axis++) {
                  Vector3 delta = filter.jacobianDelta;
                  delta.reset();
                  if (axis == 0) {
                     delta.x = 1e-07;
                  } else if (axis == 1) {
                     delta.y = 1e-07;
                  } else {
                     delta.z = 1e-07;
                  }
                  RotationUtil.fromRotationVector(delta, filter.deltaRotation);
                  Matrix3.multiply(filter.deltaRotation, filter.sensorFromWorld, filter.perturbedRotation);
                  filter.computeObservation(filter.perturbedRotation, filter.perturbedObservation);
                  Vector3.subtract(filter.innovation, filter.perturbedObservation, filter.jacobianColumn);
                  filter.jacobianColumn.scale(1E07);
                  filter.observationJacobian.setColumn(axis, filter.jacobianColumn);
               }
               // Kalman gain K = P H^T (H P H^T + R)^-1, built through the three scratch matrices,
               // which are overwritten at each step.
               filter.observationJacobian.transposeInto(filter.tempMatrix1);
               Matrix3.multiply(filter.covariance, filter.tempMatrix1, filter.tempMatrix2);
               Matrix3.multiply(filter.observationJacobian, filter.tempMatrix2, filter.tempMatrix3);
               Matrix3.add(filter.tempMatrix3, filter.measurementNoise, filter.innovationCovariance);
               filter.innovationCovariance.invertInto(filter.tempMatrix1);
               filter.observationJacobian.transposeInto(filter.tempMatrix2);
               Matrix3.multiply(filter.tempMatrix2, filter.tempMatrix1, filter.tempMatrix3);
               Matrix3.multiply(filter.covariance, filter.tempMatrix3, filter.kalmanGain);
               Matrix3.multiplyVector(filter.kalmanGain, filter.innovation, filter.stateUpdate);
               Matrix3.multiply(filter.kalmanGain, filter.observationJacobian, filter.tempMatrix1);
               // Builds I - K H in place, so the covariance becomes (I - K H) P.
               filter.tempMatrix2.setIdentity();
               Matrix3 identity = filter.tempMatrix2;
               Matrix3 gainJacobian = filter.tempMatrix1;
               for (int k = 0; k < 9; k++) {
                  identity.values[k] -= gainJacobian.values[k];
               }
               Matrix3.multiply(filter.tempMatrix2, filter.covariance, filter.tempMatrix1);
               filter.covariance.set(filter.tempMatrix1);
               // The correction K times the innovation is turned into a rotation and premultiplied
               // onto the current rotation.
               RotationUtil.fromRotationVector(filter.stateUpdate, filter.lastMotion);
               Matrix3 motion = filter.lastMotion;
               Matrix3 rotation = filter.sensorFromWorld;
               Matrix3.multiply(motion, rotation, rotation);
               filter.updateCovariance();
            } else {
               filter.gravityAligner.computeRotation(filter.gravityDirection, filter.accelReading, filter.sensorFromWorld);
               filter.alignedToGravity = true;
            }
         }
         // A reading within 0.5 of the estimator's filtered acceleration extends the still count,
         // and any larger deviation resets it to 0.
         Object mutex = this.lock;
         synchronized (mutex) {
            GyroBiasEstimator poseTracker = this.poseTracker;
            if (poseTracker != null) {
               Vector3 accel = this.accelVector;
               long timestamp = event.timestamp;
               poseTracker.accelFilter.addSample(accel, timestamp, 1.0);
               Vector3.subtract(accel, poseTracker.accelFilter.filteredValue, poseTracker.accelDelta);
               GyroBiasEstimator.StillnessCounter counter = poseTracker.stillCounter;
               int still;
               if (poseTracker.accelDelta.length() < 0.5) {
                  still = 1;
               } else {
                  still = 0;
               }

               if (still == 0) {
                  counter.count = 0;
               } else {
                  counter.count = counter.count + 1;
               }
            }
         }
      } else if (event.sensor.getType() == 4 || event.sensor.getType() == 16) {
         Objects.requireNonNull(this.callback);
         this.lastGyroTime = System.nanoTime();
         if (event.sensor.getType() == 16) {
            // For uncalibrated readings, values 3 to 5 carry the sensor's bias estimate. It is
            // stored from the first six-value event only and subtracted from every later reading,
            // so a raw 0.12 with baseline 0.02 gives 0.10.
            if (this.firstEvent && event.values.length == 6) {
               float[] baseline = this.baseline;
               baseline[0] = event.values[3];
               baseline[1] = event.values[4];
               baseline[2] = event.values[5];
            }
            Vector3 vector = this.gyroVector;
            float[] values = event.values;
            float x = values[0];
            float[] baseline = this.baseline;
            vector.set(x - baseline[0], values[1] - baseline[1], values[2] - baseline[2]);
         } else {
            this.gyroVector.set(event.values[0], event.values[1], event.values[2]);
         }

         this.firstEvent = false;
         Object mutex = this.lock;
         synchronized (mutex) {
            GyroBiasEstimator poseTracker = this.poseTracker;
            if (poseTracker != null) {
               poseTracker.processGyroscope(this.gyroVector, event.timestamp);
               GyroBiasEstimator tracker = this.poseTracker;
               Vector3 correction = this.correction;
               LowPassFilter state = tracker.gyroFilter;
               int sampleCount = state.sampleCount;
               // Bias correction ramps in. Nothing is subtracted before 30 gyro filter samples,
               // then min(1, (n - 30) / 100) of the filtered bias, so 80 samples subtract half and
               // 130 or more the whole estimate.
               if (sampleCount < 30) {
                  correction.reset();
               } else {
                  correction.copyFrom(state.filteredValue);
                  correction.scale(Math.min(1.0, (tracker.gyroFilter.sampleCount - 30) / 100.0));
               }
               Vector3.subtract(this.gyroVector, this.correction, this.gyroVector);
            }
         }

         OrientationFilter filter = this.kalmanFilter;
         Vector3 gyro = this.gyroVector;
         long timestamp = event.timestamp;
         // 陀螺仪积分预测
         synchronized (filter) {
            long lastTimestamp = filter.lastGyroTimestamp;
            // The first gyroscope event only records its timestamp and rate; integration starts
            // with the second.
            if (lastTimestamp != 0L) {
               // Timestamps are in nanoseconds. A gap over 40 ms is treated as a dropout and
               // replaced by the smoothed step once stable, or else by 10 ms.
               float dt = (timestamp - lastTimestamp) * 1e-09F;
               if (dt > 0.04F) {
                  if (filter.timestepStable) {
                     dt = filter.filteredTimestep;
                  } else {
                     dt = 0.01F;
                  }
               } else if (!filter.timestepSeen) {
                  filter.filteredTimestep = dt;
                  filter.timestepCount = 1;
                  filter.timestepSeen = true;
               } else {
                  // The smoothed step is an exponential average weighting each new step by 0.05,
                  // and it counts as stable after more than 10 steps.
                  filter.filteredTimestep = 0.050000012F * dt + filter.filteredTimestep * 0.95F;
                  if (++filter.timestepCount > 10.0F) {
                     filter.timestepStable = true;
                  }
               }
               filter.rotationDelta.copyFrom(gyro);
               // The rotation over the step comes from the negated angular rate times dt,
               // premultiplied onto the current rotation.
               filter.rotationDelta.scale(-dt);
               RotationUtil.fromRotationVector(filter.rotationDelta, filter.lastMotion);
               filter.rotationTemp.set(filter.sensorFromWorld);
               Matrix3.multiply(filter.lastMotion, filter.sensorFromWorld, filter.rotationTemp);
               filter.sensorFromWorld.set(filter.rotationTemp);
               filter.updateCovariance();
               filter.processNoiseStep.set(filter.processNoise);
               Matrix3 noiseStep = filter.processNoiseStep;
               // Process noise is scaled by dt squared before being added to the covariance, so a
               // 10 ms step adds one ten-thousandth of it.
               double dtSquared = dt * dt;
               for (int k = 0; k < 9; k++) {
                  noiseStep.values[k] *= dtSquared;
               }
               Matrix3 covariance = filter.covariance;
               Matrix3 step = filter.processNoiseStep;
               for (int k = 0; k < 9; k++) {
                  covariance.values[k] += step.values[k];
               }
            }
            // Saved on every event, including the first, so the next event has a reference time.
            filter.lastGyroTimestamp = timestamp;
            filter.lastGyro.copyFrom(gyro);
         }
      }

   }

   /**
    * Accuracy changes are ignored.
    */
   @Override
   public final void onAccuracyChanged(Sensor sensor, int accuracy) {
   }
}
